/*
 * A placeholder that shows one of two overlaid layouts: a centred icon-and-title column, or a
 * horizontal spinner with loading text. Both inner layouts fill this RelativeLayout. Each show
 * method makes the whole view visible, chooses which inner layout is visible and, for the empty,
 * error and no-network states, sets the icon and message. hide collapses the whole view. The
 * action button is built but starts hidden.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.translate.R;

public class EmptyView extends RelativeLayout {

    private LinearLayout loadingLayout;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private LinearLayout contentLayout;
    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView actionText;

    public EmptyView(Context context) {
        super(context);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // 初始化内容布局
        contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by emptyIcon and emptyTitle, so changing it for one changes
        // both.
        itemParams.gravity = Gravity.CENTER;
        setGravity(Gravity.CENTER);

        emptyIcon = new ImageView(getContext());
        emptyIcon.setLayoutParams(itemParams);

        emptyTitle = new TextView(getContext());
        emptyTitle.setTextSize(14);
        emptyTitle.setTextColor(getResources().getColor(R.color.gray_3));
        emptyTitle.setLayoutParams(itemParams);

        // The action button gets its own params because it needs a 48 px top margin that the icon
        // and title must not get.
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.CENTER;

        actionText = new TextView(getContext());
        actionText.setTextSize(18);
        actionText.setTextColor(getResources().getColor(R.color.white));
        actionText.setBackgroundResource(R.drawable.button_detail_select);
        // Padding and margin here are raw pixels, while the text sizes are in sp.
        actionText.setPadding(48,20,48,20);
        actionParams.setMargins(0,48,0,0);
        actionText.setLayoutParams(actionParams);
        actionText.setVisibility(View.GONE);

        contentLayout.addView(emptyIcon);
        contentLayout.addView(emptyTitle);
        contentLayout.addView(actionText);

        // 初始化加载布局
        loadingLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(loadingParams);
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadingLayout.setGravity(Gravity.CENTER);

        // The spinner is 30 by 30 pixels, not dp, so its size on screen depends on density.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(30, 30);
        progressParams.gravity = Gravity.CENTER;

        loadingProgress = new ProgressBar(getContext());
        // setIndeterminateTintList and its mode setter exist only from API 21, so older devices
        // keep the default spinner colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorState = ColorStateList.valueOf(getResources().getColor(R.color.gray_3));
            loadingProgress.setIndeterminateTintList(colorState);
            loadingProgress.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        }
        loadingProgress.setLayoutParams(progressParams);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;

        loadingText = new TextView(getContext());
        loadingText.setTextSize(14);
        loadingText.setText("正在加载...");
        loadingText.setTextColor(getResources().getColor(R.color.gray_3));
        loadingText.setLayoutParams(textParams);

        loadingLayout.addView(loadingProgress);
        loadingLayout.addView(loadingText);
        // Starts hidden, so a new view shows the content column until a show method is called.
        loadingLayout.setVisibility(View.GONE);

        // Added after the content layout, so the loading layout would draw on top if both were
        // visible; the show methods keep only one of them visible.
        addView(contentLayout);
        addView(loadingLayout);
    }

    public void showEmpty() {
        // Each show method sets this view visible first, so calling one after hide brings the view
        // back.
        setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        emptyIcon.setImageResource(R.drawable.no_data_placeholder);
        emptyTitle.setText(getResources().getString(R.string.not_data));
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Sets the same icon and message as showEmpty; only the order of the visibility calls differs.
     */
    public void showError() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);
        emptyIcon.setImageResource(R.drawable.no_data_placeholder);
        emptyTitle.setText(getResources().getString(R.string.not_data));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
    }

    public void showNoNetwork() {
        setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        emptyIcon.setImageResource(R.drawable.no_data_placeholder);
        // Uses the not_network string instead of not_data, with the same placeholder icon.
        emptyTitle.setText(getResources().getString(R.string.not_network));
        loadingLayout.setVisibility(GONE);
    }

    public void hide() {
        // Only the outer view is hidden; the children's visibility stays as it was and is set
        // again by the next show call.
        setVisibility(GONE);
    }
}
