package com.beldabex.frame_ui.bean.mine;

/**
 * One page of a fragment pager: its title, the fragment class to create and the page type handed
 * to it.
 */
public class FragmentInfo {
    private String title;
    private Class<?> fragment;
    private int type;

    public FragmentInfo(String title, Class<?> fragment, int type) {
        this.title = title;
        this.fragment = fragment;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getFragment() {
        return fragment;
    }

    public int getType() {
        return type;
    }
}
