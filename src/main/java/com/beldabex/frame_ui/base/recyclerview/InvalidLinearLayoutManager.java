/*
 * LinearLayoutManager whose onLayoutChildren catches any Exception from the standard layout pass
 * and prints its stack trace instead of letting it crash the app. The protected constructor limits
 * creation to subclasses and this package.
 */
package com.beldabex.frame_ui.base.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局子 View 时捕获异常，避免崩溃
 * */

public class InvalidLinearLayoutManager extends LinearLayoutManager {

    protected InvalidLinearLayoutManager() {
        super(null);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
