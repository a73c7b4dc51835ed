/*
 * Handles a tap in the colour list of a TeleprompterSettingsFloatView. It reads the colour string
 * at the tapped position from the given ColorAdapter and pushes it to three places: the swatch in
 * the owner's adjust layout, the owner's preview text, and the shared TpSettingManager.
 */
package flc.ast.utils;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtaza.teleprompter.lib.TpSettingManager;
import com.valtaza.teleprompter.lib.widget.adapter.ColorAdapter;

/**
 * The chosen colour goes to the colour view and the preview text, and is stored.
 */
public class ColorItemClickListener implements OnItemClickListener {

    public final TeleprompterSettingsFloatView owner;
    public final ColorAdapter colorAdapter;

    public ColorItemClickListener(TeleprompterSettingsFloatView owner, ColorAdapter colorAdapter) {
        this.owner = owner;
        this.colorAdapter = colorAdapter;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Read from colorAdapter, not from the adapter argument. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        String color = colorAdapter.getItem(position);
        owner.binding.adjustLayout.fontColorView.setBackgroundColor(Color.parseColor(color));
        owner.previewView.setTextColor(Color.parseColor(color));
        // The raw string is stored, so the setting keeps the same form as the adapter's items.
        TpSettingManager.getInstance().setFontColor(color);
    }
}
