/*
 * Handles a tap in the script list of the settings panel. It reads the TaiciBean at that position
 * from the given SelTaiCiAdapter, shows its content in the owner's preview, and stores the bean in
 * TpSettingManager as the selected script.
 */
package flc.ast.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtaza.teleprompter.lib.TpSettingManager;
import com.valtaza.teleprompter.lib.db.TaiciBean;
import com.valtaza.teleprompter.lib.widget.adapter.SelTaiCiAdapter;

/**
 * The chosen script goes to the preview and becomes the selected one.
 */
public class TaiciItemClickListener implements OnItemClickListener {

    public final TeleprompterSettingsFloatView owner;
    public final SelTaiCiAdapter taiciAdapter;

    public TaiciItemClickListener(TeleprompterSettingsFloatView owner, SelTaiCiAdapter taiciAdapter) {
        this.owner = owner;
        this.taiciAdapter = taiciAdapter;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Read from the adapter passed to the constructor, which must be the adapter this listener
        // is attached to for the positions to match.
        TaiciBean bean = taiciAdapter.getItem(position);
        owner.previewView.setText(bean.getContent());
        // The whole bean is stored, not just its text.
        TpSettingManager.getInstance().setSelTaiciBean(bean);
    }
}
