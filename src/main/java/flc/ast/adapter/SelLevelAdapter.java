/*
 * Renders a page of numbered level cells against a stored progress value. Each bound cell computes
 * its overall index from pageIndex and its position, then compares that index with the int stored
 * under prefKey. It styles itself one way below the stored value, another way at exactly that
 * value, and a third way above it.
 */
package flc.ast.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qhsv.akdf.qwor.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.SPUtil;

public class SelLevelAdapter extends StkProviderMultiAdapter<Integer> {
    /**
     * Both fields are read on every bind. Callers set them before rows are shown, and rows must be
     * rebound after a change before labels and colours update.
     */
    public String prefKey = "";
    public int pageIndex = 0;

    public SelLevelAdapter() {
        this.addItemProvider(new StkSingleSpanProvider<>(82));
        this.addItemProvider(new SelLevelItemProvider());
    }

    public class SelLevelItemProvider extends BaseItemProvider<Integer> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_level;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull Integer item) {
            // The value is read on each bind rather than cached, so a value stored elsewhere shows
            // up once the row is rebound. A missing key counts as 0.
            int levels = SPUtil.getInt(getContext(), prefKey, 0);
            int position = baseViewHolder.getPosition();
            // Each page spans 24 indices, so pageIndex 1 with position 3 gives index 27, which is
            // shown as 28.
            int visibleIndex = pageIndex * 24 + position;
            baseViewHolder.setText(R.id.tvSelLevelItemText, (visibleIndex + 1) + "");
            // With a stored value of 5, indices 0 to 4 get tongguan1 with green text and index 5
            // gets tongguan1 with blue text. Index 6 onward gets weitongguan1 with grey text.
            if (visibleIndex < levels) {
                baseViewHolder.setBackgroundResource(R.id.tvSelLevelItemText, R.drawable.tongguan1);
                baseViewHolder.setTextColor(R.id.tvSelLevelItemText, Color.parseColor("#1B5E20"));
            } else if (visibleIndex == levels) {
                baseViewHolder.setBackgroundResource(R.id.tvSelLevelItemText, R.drawable.tongguan1);
                baseViewHolder.setTextColor(R.id.tvSelLevelItemText, Color.parseColor("#0D47A1"));
            } else {
                baseViewHolder.setBackgroundResource(R.id.tvSelLevelItemText, R.drawable.weitongguan1);
                baseViewHolder.setTextColor(R.id.tvSelLevelItemText, Color.parseColor("#616161"));
            }
        }
    }
}
