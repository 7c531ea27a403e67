package com.beldabex.translate.dialog.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.config.TranslationLevelsBean;
import com.beldabex.translate.R;
import com.beldabex.translate.mine.adapter.TranslationLevelAdapter;

import java.util.List;

/**
 * The translator levels of the order dialog, shown as TranslationLevelAdapter shows them. A tap
 * selects or deselects a level (the dialog reads the selected flags on submit); the price is shown
 * only in the translation hall.
 */
public class LevelAdapter extends TranslationLevelAdapter {
    private final boolean isTranslableHall;

    public LevelAdapter(List<TranslationLevelsBean> datas, boolean isTranslableHall) {
        super(datas);
        this.isTranslableHall = isTranslableHall;
        setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TranslationLevelsBean>() {
            @Override
            public void onItemClick(View itemView, int viewType, TranslationLevelsBean item, int position) {
                item.selected = !item.selected;
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<TranslationLevelsBean> holder, int position) {
        super.onBindViewHolder(holder, position);
        TranslationLevelsBean item = getItem(position);
        holder.itemView.findViewById(R.id.price).setVisibility(isTranslableHall ? View.VISIBLE : View.GONE);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                item.selected ? R.color.chat_trans_bg_right : R.color.transparent));
    }
}
