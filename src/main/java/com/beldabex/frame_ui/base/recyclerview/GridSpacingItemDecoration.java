package com.beldabex.frame_ui.base.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Column is parent.getChildAdapterPosition(view) modulo spanCount. Each item is taken to fill one span.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // item column

        outRect.left = includeEdge ? spacing - column * spacing / spanCount : column * spacing / spanCount;

        // With includeEdge, outer edges get the full spacing and each inner gap totals spacing. E.g. 3 columns with
        // spacing 30 give left/right of 30/10, 20/20 and 10/30. Integer division can lose a pixel.
        outRect.right = includeEdge ? (column + 1) * spacing / spanCount : spacing - (column + 1) * spacing / spanCount;

        outRect.top = includeEdge || parent.getChildAdapterPosition(view) >= spanCount ? spacing : 0;
    }
}
