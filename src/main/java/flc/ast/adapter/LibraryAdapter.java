/*
 * Fills library rows with an StkResBean's name and description, plus a summary line built from the
 * description's character count. The summary shows the count itself, then splits it by 60 into a
 * quotient and a zero-padded remainder, each followed by a string resource. The nested provider
 * binds view type 1 with the item_library layout.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qhsv.akdf.qwor.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkResBean;

public class LibraryAdapter extends StkProviderMultiAdapter<StkResBean> {
    public LibraryAdapter() {
        this.addItemProvider(new StkSingleSpanProvider<>(132));
        this.addItemProvider(new LibraryItemProvider());
    }

    public class LibraryItemProvider extends BaseItemProvider<StkResBean> {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_library;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull StkResBean item) {
            baseViewHolder.setText(R.id.tvLibraryItemTitle, item.getName());
            baseViewHolder.setText(R.id.tvLibraryItemContent, item.getDesc());
            // getDesc() must not be null, because length() is called on it here.
            int length = item.getDesc().length();//简介的长度
            String editView = getContext().getString(R.string.tele_item_desc1) + length + getContext().getString(R.string.tele_item_desc2);
            String desc = "";
            String minute;
            String sec;
            // Under 60 characters no quotient is printed, only the tele_item_desc3 string. From 60
            // upward, both arms of the ternary give an empty prefix, so minute is the quotient
            // followed by that string. For example, a count of 135 gives quotient 2 and remainder
            // 15.
            if (length < 60) {
                minute = desc.concat(getContext().getString(R.string.tele_item_desc3));
            } else {
                minute = (length / 60 < 10 ? desc : "").concat(length / 60 + getContext().getString(R.string.tele_item_desc3));
            }
            // Remainders below 10 get a leading zero, so 125 yields 05 and 45 yields 45.
            if (length % 60 < 10) {
                sec = "0" + length % 60 + getContext().getString(R.string.tele_item_desc4);
            } else {
                sec = length % 60 + getContext().getString(R.string.tele_item_desc4);
            }
            baseViewHolder.setText(R.id.tvLibraryItemDesc, editView + minute + sec);

        }
    }
}
