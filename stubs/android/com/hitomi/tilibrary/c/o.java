// Stand-in for the Transferee image viewer (com.hitomi.tilibrary, served only outside Maven Central),
// under the obfuscated names the app calls: b(context, n) = getDefault, a(config) = apply, c() = show.
// A plain full-screen dialog: the configured pictures in a pager, opened at the configured index,
// each loaded by the configured loader, with the index indicator's "page/total" label.
package com.hitomi.tilibrary.c;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class o {

    private final Context context;
    private h_2 config;
    private Dialog dialog;

    private o(Context context) {
        this.context = context;
    }

    public static o b(Context context, int mode) {
        return new o(context);
    }

    public o a(h_2 config) {
        this.config = config;
        return this;
    }

    public void c() {
        if (config == null || config.sources.isEmpty() || (dialog != null && dialog.isShowing())) {
            return;
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(context);
        final TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.sources.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                if (config.imageLoader != null) {
                    config.imageLoader.showImage(config.sources.get(position).url, image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (config.indexIndicator != null) {
                    config.indexIndicator.onPageSelected(label, position, config.sources.size());
                }
            }
        });
        int start = Math.max(0, Math.min(config.index, config.sources.size() - 1));
        pager.setCurrentItem(start, false);
        if (config.indexIndicator != null) {
            config.indexIndicator.onPageSelected(label, start, config.sources.size());
        }
        root.addView(pager);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }
}
