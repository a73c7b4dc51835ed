/*
 * Switches the settings panel between its adjust page and its taici page whenever the mode radio
 * buttons change.
 */
package flc.ast.utils;

import android.view.View;
import android.widget.RadioGroup;

import qhsv.akdf.qwor.R;

public class ViewModeListener implements RadioGroup.OnCheckedChangeListener {

    public final TeleprompterSettingsFloatView owner;

    public ViewModeListener(TeleprompterSettingsFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rbAdjust, including -1 when the group is cleared, shows the taici
        // page; GONE also drops the hidden page from the layout.
        if (checkedId == R.id.rbAdjust) {
            owner.binding.adjustLayout.getRoot().setVisibility(View.VISIBLE);
            owner.binding.taiciLayout.getRoot().setVisibility(View.GONE);
        } else {
            owner.binding.adjustLayout.getRoot().setVisibility(View.GONE);
            owner.binding.taiciLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
