/*
 * Shows evaluation phrases as toggleable chips. Each row's text comes from content and its
 * background from selected. Tapping a row flips that bean's flag and rebinds the row. Several rows
 * can be selected at once, since each tap touches only the tapped bean.
 */
package com.beldabex.translate.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.mine.TranslateEvaluateBean;
import com.beldabex.translate.R;

import java.util.List;

public class TranslateEvaluateAdapter extends BaseRecyclerAdapter<TranslateEvaluateBean> {
    public TranslateEvaluateAdapter(List<TranslateEvaluateBean> datas) {
        super(datas, false);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_list_translate_evaluate;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new TranslateEvaluateViewHolder(itemView);
    }

    class TranslateEvaluateViewHolder extends BaseViewHolder<TranslateEvaluateBean> {
        TextView content;
        public TranslateEvaluateViewHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(TranslateEvaluateBean data, int position) {
            content.setText(data.content);
            if (data.selected) {
                content.setBackgroundResource(R.drawable.recharge_select_bg);
            } else {
                content.setBackgroundResource(R.drawable.recharge_unselected_bg_);
            }

            // The adapter-wide click listener is set again on every bind, and each time it
            // replaces the previous, equivalent listener. The listener takes the bean handed to
            // the click callback, inverts selected and calls notifyItemChanged so that this bind
            // runs again and swaps the background. For example, one tap selects an unselected chip
            // and a second tap clears it.
            TranslateEvaluateAdapter.this.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int viewId, Object data, int position) {
                    TranslateEvaluateBean bean = (TranslateEvaluateBean) data;
                    bean.selected = !bean.selected;
                    TranslateEvaluateAdapter.this.notifyItemChanged(position);
                }
            });
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }
}
