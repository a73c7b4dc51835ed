/*
 * Binds MyWordBean rows showing a name and a description. A marker is visible only for selected
 * items, and a leading icon is chosen for the whole list by the adapter's isAudio flag.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyWordBean;

import qhsv.akdf.qwor.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class SelWordAdapter extends StkProviderMultiAdapter<MyWordBean> {

    /**
     * The flag applies to every row at once, and rows must be rebound after it changes before the
     * icon switches between yinpin1 and wendang1.
     */
    public boolean isAudio = false;

    public SelWordAdapter() {
        this.addItemProvider(new StkSingleSpanProvider<>(70));
        this.addItemProvider(new SelWordItemProvider());
    }

    public class SelWordItemProvider extends BaseItemProvider<MyWordBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_word;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull MyWordBean item) {
            baseViewHolder.setText(R.id.tvSelWordItemName, item.getName());
            baseViewHolder.setText(R.id.tvSelWordItemDesc, item.desc);
            // GONE is used rather than INVISIBLE, so an unselected row gives up the marker's
            // space. Both branches set visibility because holders are reused across items with
            // different selected values.
            if (item.selected) {
                baseViewHolder.getView(R.id.tvSelWordItemSel).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.tvSelWordItemSel).setVisibility(View.GONE);
            }
            if (isAudio) {
                baseViewHolder.setImageResource(R.id.ivSelWordItemLog, R.drawable.yinpin1);
            } else {
                baseViewHolder.setImageResource(R.id.ivSelWordItemLog, R.drawable.wendang1);
            }
        }
    }
}
