/*
 * Reuses page views for a ViewPager. Pages removed in destroyItem are flagged recycled, and
 * obtainPage hands those back before inflating new ones. Subclasses provide createPage for a
 * holder, setupPage for one-time setup after inflation, and bindPage to fill a page with the item
 * for a position. instantiateItem delegates to addPage, which binds the page, adds it and wires
 * its click. notifyDataSetChanged makes getItemPosition answer POSITION_NONE for a counted number
 * of calls so that visible pages are rebuilt.
 */
package com.beldabex.frame_ui.base.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.beldabex.frame_ui.util.ClickGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected List<T> items;
    protected int layoutId;
    /**
     * Every page ever created. Pages are never removed, only flagged free.
     */
    protected List<PageItem> pages;
    private OnPageItemClickListener<T> pageClickListener;
    /**
     * How many more getItemPosition calls should answer POSITION_NONE.
     */
    private int pendingRefresh = 0;

    public BasePagerAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.pages = new ArrayList<>();
    }

    public interface OnPageItemClickListener<T> {
        void onPageClick(List<T> items, int position);
    }

    public void setOnPageItemClickListener(OnPageItemClickListener<T> listener) {
        this.pageClickListener = listener;
    }

    public abstract PageItem createPage();

    public abstract void setupPage(PageItem pageItem);

    public abstract void bindPage(int position, PageItem pageItem, T item);

    private void markRecycled(Object object) {
        for (PageItem page : pages) {
            // Matching by identity works because addPage returns page.view as the key object for
            // the pager.
            if (page.view == object) {
                page.recycled = true;
                return;
            }
        }
    }

    public PageItem obtainPage() {
        PageItem pageItem = null;
        Iterator<PageItem> it = pages.iterator();
        while (it.hasNext()) {
            PageItem item = it.next();
            // Takes the first free page in creation order. Clearing the flag keeps it from being
            // handed out twice.
            if (item.recycled) {
                pageItem = item;
                pageItem.recycled = false;
                break;
            }
        }
        if (pageItem == null) {
            pageItem = createPage();
            pageItem.view = LayoutInflater.from(context).inflate(layoutId, null, false);
            pageItem.recycled = false;
            // Runs once per page at creation, while bindPage runs on every reuse.
            setupPage(pageItem);
            pages.add(pageItem);
        }
        return pageItem;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
            // Skipped if removeView throws, and then the page stays unavailable for reuse.
            markRecycled(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object addPage(ViewGroup viewGroup, final int position) {
        PageItem page = obtainPage();
        bindPage(position, page, items.get(position));
        viewGroup.addView(page.view);
        // Replaced on each bind so the captured position matches the current item of the page.
        page.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    if (ClickGuard.isFastClick())
                        return;
                    pageClickListener.onPageClick(items, position);
                }
            }
        });
        return page.view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, after a notify with 3 items the next three calls return POSITION_NONE, so
        // the pager destroys and re-creates those pages. Later calls use the default answer.
        if (pendingRefresh > 0) {
            pendingRefresh--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return addPage(container, position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Must be set before super, because that notification is what makes the pager query
        // getItemPosition.
        pendingRefresh = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Inner holder that subclasses extend with their own view references.
     */
    public abstract class PageItem {
        public View view;
        public boolean recycled;
    }
}
