/*
 * Binds StkResBean items into numbered "more" rows. Each row shows a Glide-loaded thumbnail, a
 * one-based rank, the name, a fixed category string, the description and a random score. The
 * constructor registers the providers, and the nested one binds view type 1 with the
 * item_movie_more layout. Rank backgrounds mark the first three positions apart from all later
 * ones.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Random;

import qhsv.akdf.qwor.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkResBean;

public class MovieMoreAdapter extends StkProviderMultiAdapter<StkResBean> {
    public MovieMoreAdapter() {
        this.addItemProvider(new StkSingleSpanProvider<>(140));
        this.addItemProvider(new MovieMoreItemProvider());
    }

    public class MovieMoreItemProvider extends BaseItemProvider<StkResBean> {

        @Override
        public int getItemViewType() {
            // This provider receives items of view type 1 from the adapter, and its convert runs
            // every time such a row is bound.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_movie_more;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull StkResBean item) {
            Glide.with(getContext()).load(item.getThumbUrl()).into((ImageView) baseViewHolder.getView(R.id.ivMovieMoreItemImg));
            // The zero-based adapter position plus one becomes the rank text, so position 0 shows
            // 1.
            baseViewHolder.setText(R.id.tvMovieMoreItemLog, (baseViewHolder.getAdapterPosition() + 1) + "");
            baseViewHolder.setText(R.id.tvMovieMoreItemName, item.getName());
            // Each draw yields 1 to 10, and the two are joined with a dot, such as 3.9 or 10.1.
            // They are drawn fresh on every bind, so a row shown again can display a different
            // score.
            int length = new Random().nextInt(10) + 1;
            int length1 = new Random().nextInt(10) + 1;
            baseViewHolder.setText(R.id.tvMovieMoreItemNum, getContext().getString(R.string.search_left_text) + length + "." + length1 + getContext().getString(R.string.search_right_text));
            baseViewHolder.setText(R.id.tvMovieMoreItemKind, getContext().getString(R.string.movie_details_kind));
            baseViewHolder.setText(R.id.tvMovieMoreItemDesc, item.getDesc());
            // Positions 0 to 2 get pm1, pm2 and pm3, and any later position gets pm00. Setting a
            // background in every branch keeps a recycled holder from carrying over an earlier
            // row's rank style.
            if (baseViewHolder.getAdapterPosition() == 0) {
                baseViewHolder.setBackgroundResource(R.id.tvMovieMoreItemLog, R.drawable.pm1);
            } else if (baseViewHolder.getAdapterPosition() == 1) {
                baseViewHolder.setBackgroundResource(R.id.tvMovieMoreItemLog, R.drawable.pm2);
            } else if (baseViewHolder.getAdapterPosition() == 2) {
                baseViewHolder.setBackgroundResource(R.id.tvMovieMoreItemLog, R.drawable.pm3);
            } else {
                baseViewHolder.setBackgroundResource(R.id.tvMovieMoreItemLog, R.drawable.pm00);
            }

        }
    }
}
