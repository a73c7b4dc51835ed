/*
 * Observer that copies each emitted script list into the owner's taiciAdapter.
 */
package flc.ast.utils;

import androidx.lifecycle.Observer;

import com.valtaza.teleprompter.lib.db.TaiciBean;

import java.util.List;

/**
 * Fills the panel's script list from the script store.
 */
public class TaiciBeansObserver implements Observer<List<TaiciBean>> {

    public final TeleprompterSettingsFloatView owner;

    public TaiciBeansObserver(TeleprompterSettingsFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(List<TaiciBean> list) {
        // Each emission replaces the whole list rather than merging into it.
        owner.taiciAdapter.setList(list);
    }
}
