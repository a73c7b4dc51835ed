package flc.ast.utils;

import android.widget.SeekBar;

import com.valtaza.teleprompter.lib.TpSettingManager;

/**
 * The bar is inverted against the stored speed (the delay between scroll steps): progress 70
 * stores 30, so a higher bar scrolls faster.
 */
public class ScrollSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TeleprompterSettingsFloatView owner;

    public ScrollSpeedSeekBarListener(TeleprompterSettingsFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int speed = seekBar.getMax() - progress;
        owner.binding.adjustLayout.speedText.setText("" + progress);
        owner.scrollView.setScrollSpeed(speed);
        TpSettingManager.getInstance().setScrollSpeed(speed);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
