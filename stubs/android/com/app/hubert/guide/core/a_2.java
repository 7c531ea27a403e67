// Stand-in for the guide builder of the NewbieGuide library (com.app.hubert.guide.core.Builder, served
// only outside Maven Central) under the obfuscated names the app calls: c(label) = setLabel,
// d(n) = setShowCounts, a(page) = addGuidePage, e() = show. A guide with a label is shown at most
// n times (counted in the app's preferences); its pages are laid one after another over the screen
// as a dimmed overlay with the page's layout, and a tap moves to the next page.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final String PREFS = "NewbieGuide";

    private final Fragment fragment;
    private final List<c.c.a.a.d.a_2> pages = new ArrayList<>();
    private String label;
    private int showCounts = 1;

    public a_2(Fragment fragment) {
        this.fragment = fragment;
    }

    public a_2 c(String label) {
        this.label = label;
        return this;
    }

    public a_2 d(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public a_2 a(c.c.a.a.d.a_2 page) {
        pages.add(page);
        return this;
    }

    public void e() {
        final Activity activity = fragment.getActivity();
        if (activity == null || pages.isEmpty() || label == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        int shown = prefs.getInt(label, 0);
        if (shown >= showCounts) {
            return;
        }
        prefs.edit().putInt(label, shown + 1).apply();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xb2000000);
        overlay.setClickable(true);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(activity, content, overlay, 0);
    }

    private void showPage(final Activity activity, final ViewGroup content, final FrameLayout overlay, final int index) {
        if (index >= pages.size()) {
            content.removeView(overlay);
            return;
        }
        overlay.removeAllViews();
        c.c.a.a.d.a_2 page = pages.get(index);
        if (page.layoutRes != 0) {
            LayoutInflater.from(activity).inflate(page.layoutRes, overlay, true);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(activity, content, overlay, index + 1);
            }
        });
    }
}
