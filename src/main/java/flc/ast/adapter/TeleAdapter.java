/*
 * Binds TaiciBean records into rows showing the title, the content, the creation time split into a
 * date and a clock time, and a summary from the content's length. The length is shown itself and
 * also divided by 60 into a quotient and a zero-padded remainder, each followed by a string
 * resource. The row at adapter position 0 gets a different background, and its summary and more
 * icon are hidden.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.teleprompter.lib.db.TaiciBean;

import java.text.SimpleDateFormat;

import qhsv.akdf.qwor.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class TeleAdapter extends StkProviderMultiAdapter<TaiciBean> {
    public TeleAdapter() {
        this.addItemProvider(new StkSingleSpanProvider<>(162));
        this.addItemProvider(new TeleItemProvider());
    }

    public class TeleItemProvider extends BaseItemProvider<TaiciBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_tele;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull TaiciBean item) {
            baseViewHolder.setText(R.id.tvTeleItemTitle, item.getTitle());
            baseViewHolder.setText(R.id.tvTeleItemContent, item.getContent());
            //日期
            String date = TimeUtils.millis2String(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd"));
            //时间
            String updateTime = TimeUtils.millis2String(item.getCreateTime(), new SimpleDateFormat("HH:mm"));
            // Both strings come from getCreateTime() in milliseconds and are formatted by
            // SimpleDateFormat in the device's default time zone and locale.
            baseViewHolder.setText(R.id.tvTeleItemDate, date);
            baseViewHolder.setText(R.id.tvTeleItemTime, updateTime);
            //内容的长度
            int length = item.getContent().length();
            // getContent() must not be null. The count is the String length in UTF-16 units, so a
            // character outside the Basic Multilingual Plane counts as two.
            String editView = getContext().getString(R.string.tele_item_desc1) + length + getContext().getString(R.string.tele_item_desc2);
            String desc = "";
            String minute;
            String sec;
            // Below 60 only the tele_item_desc3 string appears, with no number. Otherwise the
            // ternary yields an empty prefix either way, and minute is length / 60 plus that
            // string. A length of 200 gives quotient 3 and remainder 20.
            if (length < 60) {
                minute = desc.concat(getContext().getString(R.string.tele_item_desc3));
            } else {
                minute = (length / 60 < 10 ? desc : "").concat(length / 60 + getContext().getString(R.string.tele_item_desc3));
            }
            // Single-digit remainders are padded, so 185 gives 05 and 200 gives 20.
            if (length % 60 < 10) {
                sec = "0" + length % 60 + getContext().getString(R.string.tele_item_desc4);
            } else {
                sec = length % 60 + getContext().getString(R.string.tele_item_desc4);
            }
            baseViewHolder.setText(R.id.tvTeleItemDesc, editView + minute + sec);

            // Position 0 hides llTeleItemDescView with GONE, which collapses its space, and
            // ivTeleItemMore with INVISIBLE, which keeps it. The else branch restores the
            // background and both views, so a recycled holder does not keep the first row's look.
            if (baseViewHolder.getAdapterPosition() == 0) {
                baseViewHolder.setBackgroundResource(R.id.llTeleItemView, R.drawable.shape_home_bg);
                baseViewHolder.getView(R.id.llTeleItemDescView).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.ivTeleItemMore).setVisibility(View.INVISIBLE);
            } else {
                baseViewHolder.setBackgroundResource(R.id.llTeleItemView, R.drawable.shape_my_bg);
                baseViewHolder.getView(R.id.llTeleItemDescView).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.ivTeleItemMore).setVisibility(View.VISIBLE);
            }
        }
    }
}
