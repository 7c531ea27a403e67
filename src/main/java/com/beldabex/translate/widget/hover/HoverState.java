package com.beldabex.translate.widget.hover;

public enum HoverState {
    FILL {
        @Override
        public int getTop(HoverView hoverView) {
            return computeTop(hoverView, hoverView.getTopFill());
        }
    },
    HOVER {
        @Override
        public int getTop(HoverView hoverView) {
            return computeTop(hoverView, hoverView.getTopHover());
        }
    },
    CLOSE {
        @Override
        public int getTop(HoverView hoverView) {
            return computeTop(hoverView, 1.0f);
        }
    };

    /**
     * Pixel top is (int)(portion * h) for the container's measured height h. With h 1000,
     * portion 0.4 gives 400 and 1.0 gives 1000. Without a container the top is 0.
     */
    private static int computeTop(HoverView hoverView, float portion) {
        return hoverView.getContainer() != null
                ? (int) (portion * hoverView.getContainer().getMeasuredHeight()) : 0;
    }

    /**
     * Each constant supplies only its own portion.
     */
    public abstract int getTop(HoverView hoverView);
}
