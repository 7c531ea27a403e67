/*
 * Adapts a list of BottomSheetBean to rows inflated from item_bottom_sheet, and each holder shows
 * its item's content as the row text.
 */
package com.beldabex.translate.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.dialog.BottomSheetBean;
import com.beldabex.translate.R;

import java.util.List;

/**
 * The choices of DialogFactory's bottom sheet, one text row each.
 */
public class BottomSheetAdapter extends BaseRecyclerAdapter<BottomSheetBean> {

    public BottomSheetAdapter(List<BottomSheetBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_bottom_sheet;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new BottomSheetViewHolder(itemView);
    }

    class BottomSheetViewHolder extends BaseViewHolder<BottomSheetBean> {
        TextView contentView;

        public BottomSheetViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so bind only has to set the text.
            contentView = itemView.findViewById(R.id.tv_item_bottom);
        }

        @Override
        public void bind(BottomSheetBean item, int position) {
            // The text is replaced on every bind, so a reused row never keeps the previous item's
            // text.
            contentView.setText(item.content);
        }

        @Override
        public void recycle() {

        }
    }
}
