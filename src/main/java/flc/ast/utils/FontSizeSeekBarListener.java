/*
 * Applies the font-size seek bar of the settings panel on every progress change, user-made or not.
 * It updates the owner's size label, the preview text and TpSettingManager.
 */
package flc.ast.utils;

import android.widget.SeekBar;

import com.valtaza.teleprompter.lib.TpSettingManager;

/**
 * Font size = progress + 10: shown beside the bar, applied to the preview and stored.
 */
public class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TeleprompterSettingsFloatView owner;

    public FontSizeSeekBarListener(TeleprompterSettingsFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset keeps the size at 10 or more: progress 0 gives 10 and progress 30 gives 40.
        int size = progress + 10;
        owner.binding.adjustLayout.fontSizeText.setText("" + size);
        // TextView.setTextSize reads this value as sp.
        owner.previewView.setTextSize(size);
        TpSettingManager.getInstance().setFontSize(size);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
