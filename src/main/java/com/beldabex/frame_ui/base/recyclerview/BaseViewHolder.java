/*
 * Forwards clicks and long clicks on the item view to listeners that the adapter sets, passing the
 * view and the current layout position. Subclasses implement bind and recycle, and may override
 * bindPayloads and bindLoading, which do nothing here.
 */
package com.beldabex.frame_ui.base.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public interface OnHolderClickListener {
        void onClick2(View view, int position);
    }

    public interface OnHolderLongClickListener {
        void onLongClick2(View view, int position);
    }

    private OnHolderClickListener clickListener = null;
    private OnHolderLongClickListener longClickListener = null;


    public BaseViewHolder(View view) {
        super(view);
        // The holder itself handles both events and passes them on through onClick and
        // onLongClick.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }
//needClick 为 false 时不给 itemView 设置点击和长按监听
    public BaseViewHolder(View itemView, boolean needClick) {
        super(itemView);
        if (needClick){
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The layout position reflects what is on screen and may lag the adapter position
            // while updates are pending.
            clickListener.onClick2(v, getLayoutPosition());
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Consuming the long press stops the platform from also delivering a click. Without a
        // listener, false is returned and the press is not consumed.
        if (longClickListener != null) {
            longClickListener.onLongClick2(v, getLayoutPosition());
            return true;
        }
        return false;
    }

    public void setOnClickListener(OnHolderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLongClickListener(OnHolderLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public abstract void bind(T item, int index);

    public void bindPayloads(int position, Object payloads) {
    }

    public void bindLoading() {

    }

    public abstract void recycle();
}
