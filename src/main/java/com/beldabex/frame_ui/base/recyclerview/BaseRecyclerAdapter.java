/*
 * Binds a list to BaseViewHolder subclasses, with optional header and footer positions and a
 * loading mode. While loading is true every holder gets only bindLoading. Otherwise a header takes
 * position 0 and shifts items down by one, and a footer takes the last position.
 * onCreateViewHolder inflates the layout from getItemLayout, builds the holder through
 * createViewHolder and routes its clicks to the OnItemClickListener with the same header mapping.
 * getItemCount returns the list size as it is, with no slot added for a header or footer.
 */
package com.beldabex.frame_ui.base.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.util.ClickGuard;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private OnItemClickListener<T> itemClickListener = null;
    private List<T> items;
    /**
     * The holder created most recently; each onCreateViewHolder replaces it.
     */
    protected BaseViewHolder<T> lastHolder;
    protected boolean loading = true;//为 true 时只绑定加载状态
    private boolean headerEnabled = false;
    private boolean footerEnabled = false;

    protected boolean isFooterPosition(int position) {
        return footerEnabled && position == getItemCount() - 1;
    }

    /**
     * Calls recycle on every attached BaseViewHolder, last child first; a null view does nothing.
     * Only attached children are visited, not holders waiting in the pool.
     */
    public static void recycleHolders(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder != null && holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).recycle();
            }
        }
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // A null list gives null; otherwise an out-of-range position throws from the list.
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public boolean hasFooter() {
        return footerEnabled;
    }

    protected boolean hasHeader() {
        return headerEnabled;
    }

    protected boolean isHeaderPosition(int position) {
        return headerEnabled && position == 0;
    }

    public void setItems(List<T> items) {
        // Keeps the list the caller passed in and rebinds everything. loading is left unchanged,
        // so an adapter that is loading still shows only the loading state.
        this.items = items;
        notifyDataSetChanged();
    }


    public BaseRecyclerAdapter(List<T> items, boolean loading) {
        this.items = items;
        this.loading = loading;
    }

    public BaseRecyclerAdapter(List<T> items, boolean loading, boolean hadHeader) {
        this.items = items;
        this.loading = loading;
        this.headerEnabled = hadHeader;
    }

    public abstract int getItemLayout(int viewtype);

    public abstract BaseViewHolder createViewHolder(View view, int viewtype);

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // Loading takes precedence over header and footer.
        if (loading) {
            holder.bindLoading();
            return;
        }
        if (headerEnabled) {
            // With a header the footer check is never reached. For example, position 3 binds
            // items.get(2) with index 2.
            if (isHeaderPosition(position)) {
                holder.bind(null, position);
            } else {
                holder.bind(items.get(position - 1), position - 1);
            }
            return;
        }
        if (footerEnabled) {
            if (isFooterPosition(position)) {
                // The footer is bound with a null item and its adapter position.
                holder.bind(null, position);
            } else {
                holder.bind(items.get(position), position);
            }
            return;
        }
        holder.bind(items.get(position), position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position, List<Object> payloads) {
        // Only header and footer positions that have payloads get bindPayloads. Every other case
        // falls back to the default, which does a full onBindViewHolder.
        if (payloads.isEmpty() || !(isHeaderPosition(position) || isFooterPosition(position))) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(position, payloads);
        }
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Inflated against the parent without attaching, so layout params resolve for the
        // RecyclerView.
        lastHolder = createViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayout(viewType), viewGroup, false), viewType);
        lastHolder.setOnClickListener(new BaseViewHolder.OnHolderClickListener() {
            @Override
            public void onClick2(View itemView, int layoutPosition) {
                // With an empty or missing list even header clicks are dropped.
                if (items == null || items.isEmpty() || itemClickListener == null)
                    return;
                if (ClickGuard.isFastClick())
                    return;
                // The header reports a null item, as it binds. With a header, the layout position
                // maps to item position - 1. viewType is the one the holder was created with.
                if (isHeaderPosition(layoutPosition)) {
                    itemClickListener.onItemClick(itemView, viewType, null, layoutPosition);
                    return;
                }
                int index = headerEnabled ? layoutPosition - 1 : layoutPosition;
                itemClickListener.onItemClick(itemView, viewType, items.get(index), index);
            }
        });
        return lastHolder;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        // Makes no notify call, so bound rows keep their current binding until the adapter is
        // refreshed.
        this.footerEnabled = footerEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /**
     * item is null for a header click, and position is the index into the list.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, int viewType, T item, int position);
    }
}
