// Stand-in for the maker's teleprompter library: the list of font colour swatches.
package com.valtaza.teleprompter.lib.widget.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qhsv.akdf.qwor.R;

public class ColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_tp_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String color) {
        holder.setBackgroundColor(R.id.colorView, Color.parseColor(color));
    }
}
