// Stand-in for the maker's teleprompter library: the list of scripts to pick for the prompter.
package com.valtaza.teleprompter.lib.widget.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.teleprompter.lib.db.TaiciBean;

import qhsv.akdf.qwor.R;

public class SelTaiCiAdapter extends BaseQuickAdapter<TaiciBean, BaseViewHolder> {
    public SelTaiCiAdapter() {
        super(R.layout.item_tp_taici);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TaiciBean bean) {
        holder.setText(R.id.tvTaiciTitle, bean.getTitle());
    }
}
