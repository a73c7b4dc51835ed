/*
 * Binds MyTeleRecordBean rows into the item_tele_record layout under view type 1. Each row shows
 * an image that Glide loads from the bean's img field and a text taken from its length field.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyTeleRecordBean;

import qhsv.akdf.qwor.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class TeleRecordAdapter extends StkProviderMultiAdapter<MyTeleRecordBean> {
    public TeleRecordAdapter() {
        // Both providers are added in the constructor, so the adapter can bind rows as soon as it
        // is created and given data.
        this.addItemProvider(new StkSingleSpanProvider<>(125));
        this.addItemProvider(new TeleRecordItemProvider());
    }

    public class TeleRecordItemProvider extends BaseItemProvider<MyTeleRecordBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_tele_record;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull MyTeleRecordBean item) {
            // Glide fills the ImageView asynchronously, so the length text can show before the
            // image arrives.
            Glide.with(getContext()).load(item.img).into((ImageView) baseViewHolder.getView(R.id.ivTeleRecordItemImg));
            baseViewHolder.setText(R.id.tvTeleRecordItemLength, item.length);
        }
    }
}
