/*
 * Binds MyCommRecordBean rows into the item_tab layout, showing a Glide-loaded image from img, the
 * title, the description and an icon chosen by the isColl flag.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MyCommRecordBean;

import qhsv.akdf.qwor.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class CommRecordAdapter extends StkProviderMultiAdapter<MyCommRecordBean> {
    public CommRecordAdapter() {
        this.addItemProvider(new StkSingleSpanProvider<>(248));
        this.addItemProvider(new CommRecordItemProvider());
    }

    public class CommRecordItemProvider extends BaseItemProvider<MyCommRecordBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_tab;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull MyCommRecordBean item) {
            // Glide loads the image asynchronously and ties the request to the provider's context,
            // so the picture can appear after the text is already set.
            Glide.with(getContext()).load(item.img).into((ImageView) baseViewHolder.getView(R.id.ivTabItemImg));
            baseViewHolder.setText(R.id.tvTabItemTitle, item.title);
            baseViewHolder.setText(R.id.tvTabItemDesc, item.desc);
            // Both branches set the icon, so a reused holder never shows the previous item's
            // state. A true isColl picks shoucang1 and a false one picks weishoucang1.
            if (item.isColl) {
                baseViewHolder.setImageResource(R.id.ivTabItemCollImg, R.drawable.shoucang1);
            } else {
                baseViewHolder.setImageResource(R.id.ivTabItemCollImg, R.drawable.weishoucang1);
            }
        }
    }
}
