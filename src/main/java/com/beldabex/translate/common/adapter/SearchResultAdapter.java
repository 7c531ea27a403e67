/*
 * Shows mixed search results in one recycler list and picks a row kind from each
 * SearchResultBean's viewType: 0 tag, 1 contact, 2 chat group or record, 3 header.
 * getItemViewType, getItemLayout and createViewHolder must agree on these four codes. The adapter
 * keeps the search keyword, which it uses to highlight matches in contact names and message text,
 * and a showTime flag for record times. Row clicks are dropped when ClickGuard reports a fast
 * repeat; otherwise they go to an optional SearchResultListener.
 */
package com.beldabex.translate.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.search.bean.SearchResultBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.TimeUtils;
import com.beldabex.translate.util.ImageLoader;

import java.util.List;

public class SearchResultAdapter extends BaseRecyclerAdapter<SearchResultBean> {

    /**
     * A null or empty keyword turns highlighting off, and the text is then set as plain text.
     */
    private String keyword;
    private boolean showTime;

    /**
     * This may stay null, since it is only set through setListener. Every click handler checks it
     * before calling.
     */
    private SearchResultListener listener;

    public SearchResultAdapter(List<SearchResultBean> data, String keyword, boolean showTime) {
        super(data, false);

        this.keyword = keyword;
        this.showTime = showTime;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        // A viewType outside 0 to 3 gets no holder and returns null.
        switch (viewType) {
            case 0:
                return new TagViewHolder(itemView, false);
            case 1:
                return new ContactViewHolder(itemView);
            case 2:
                return new ChatGroupViewHolder(itemView);
            case 3:
                return new HeaderViewHolder(itemView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from the bean. Items are expected to carry one of the four
        // codes handled below.
        return getItems().get(position).viewType;
    }

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayout(int viewType) {

        switch (viewType) {
            case 3:
                return 2131493071;
            case 0:
                return 2131493072;
            case 1:
                return 2131493057;
            case 2:
                return 2131493070;
        }
        // An unknown view type returns 0 instead of a layout.
        return 0;
    }

    class TagViewHolder extends BaseViewHolder<SearchResultBean> {

        private TextView labelView;

        public TagViewHolder(View itemView, boolean isFootType) {
            super(itemView, isFootType);

            labelView = itemView.findViewById(2131297410);
        }

        @Override
        public void bind(SearchResultBean bean, int position) {

            // typeTag selects one of three labels, and 3 clears the text. Any other value leaves
            // whatever text the reused holder already had.
            if (bean.typeTag == 0) {
                labelView.setText(labelView.getResources().getString(2131820994));
            } else if (bean.typeTag == 1) {
                labelView.setText(labelView.getResources().getString(2131820993));
            } else if (bean.typeTag == 2) {
                labelView.setText(labelView.getResources().getString(2131820992));
            } else if (bean.typeTag == 3) {
                labelView.setText("");
            }
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }

    class HeaderViewHolder extends BaseViewHolder<SearchResultBean> {

        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(2131297360);
        }

        @Override
        public void bind(SearchResultBean bean, int position) {

            // typeTag 0 selects one title. Every other value, including 1 to 3, selects the second
            // title.
            titleView.setText(bean.typeTag == 0 ? titleView.getResources().getString(2131820998)
                    : titleView.getResources().getString(2131820997));

            // The listener is replaced on each bind so that the click reports the bean currently
            // shown, not the one bound before recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick())
                        return;
                    if (listener != null)
                        listener.onHeaderClick(bean);
                }
            });
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }

    class ContactViewHolder extends BaseViewHolder<SearchResultBean> {

        private AppCompatImageView avatarView;
        private TextView nameView;
        private LinearLayout badgeLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(2131296631);
            nameView = itemView.findViewById(2131297362);
            badgeLayout = itemView.findViewById(2131296778);
        }

        @Override
        public void bind(SearchResultBean bean, int position) {
            // The badge appears only for typeTag 1 and is hidden for every other value.
            if (bean.typeTag == 1)
                badgeLayout.setVisibility(View.VISIBLE);
            else
                badgeLayout.setVisibility(View.GONE);

            nameView.setText(bean.name);
            if (!TextUtils.isEmpty(keyword)) {
                // setRichText receives the full name, the keyword and a color resource to mark
                // matches. This replaces the plain text set just above.
                TextRichUtil.setRichText(nameView, bean.name, keyword, nameView.getContext().getResources().getColor(2131099715), null);
            } else {
                nameView.setText(bean.name);
            }
            ImageLoader.loadAvatar(avatarView, bean.portrait);
            // Like the header row, this handler ignores fast repeat clicks and does nothing while
            // no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick())
                        return;
                    if (listener != null)
                        listener.onContactClick(bean);
                }
            });
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }

    class ChatGroupViewHolder extends BaseViewHolder<SearchResultBean> {

        private AppCompatImageView avatarView;
        private TextView titleView;
        private TextView contentView;
        private TextView timeView;

        public ChatGroupViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(2131296633);
            titleView = itemView.findViewById(2131297409);
            contentView = itemView.findViewById(2131297260);
            timeView = itemView.findViewById(2131297406);
        }

        @Override
        public void bind(SearchResultBean bean, int position) {

            titleView.setText(bean.name);
            ImageLoader.loadAvatar(avatarView, bean.portrait);

            // More than one child result makes this a summary row. For example, 3 children show
            // "3" followed by a fixed suffix, hide the time and expand the group on click. A null
            // list or a single child is shown as one record instead.
            if (bean.childSearchResultBeanList != null && bean.childSearchResultBeanList.size() > 1) {

                contentView.setText(bean.childSearchResultBeanList.size() + "条相关聊天记录");
                timeView.setVisibility(View.GONE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickGuard.isFastClick())
                            return;
                        if (listener != null)
                            listener.onGroupExpand(bean);
                    }
                });
            } else {

                // The record text is highlighted against the keyword in the same way as contact
                // names.
                if (!TextUtils.isEmpty(keyword)) {
                    TextRichUtil.setRichText(contentView, bean.content, keyword, contentView.getContext().getResources().getColor(2131099715), null);
                } else {
                    contentView.setText(bean.content);
                }

                // Times appear only when the adapter was built with showTime. formatDateSmart
                // formats timeLine using the view's context.
                if (showTime) {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(TimeUtils.formatDateSmart(bean.timeLine, true, timeView.getContext()));
                } else {
                    timeView.setVisibility(View.GONE);
                }

                // A single-record row reports onRecordClick, while the summary branch reports
                // onGroupExpand.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickGuard.isFastClick())
                            return;
                        if (listener != null)
                            listener.onRecordClick(bean);
                    }
                });
            }
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }


    /**
     * Has one callback for each clickable row kind. Tag rows have no click handler, so they
     * trigger none of these.
     */
    public interface SearchResultListener {

        void onHeaderClick(SearchResultBean bean);

        void onContactClick(SearchResultBean bean);

        void onGroupExpand(SearchResultBean bean);

        void onRecordClick(SearchResultBean bean);
    }
}
