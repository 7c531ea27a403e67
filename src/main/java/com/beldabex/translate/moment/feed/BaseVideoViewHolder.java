/*
 * Base ViewHolder for both video row holders; it adds only an attachAdapter hook, which does
 * nothing here.
 */
package com.beldabex.translate.moment.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseVideoViewHolder extends RecyclerView.ViewHolder {

    public BaseVideoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The body is empty, so the adapters' call on each bind has no effect.
     */
    public void attachAdapter(RecyclerView.Adapter adapter) {

    }

}
