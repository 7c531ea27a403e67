/*
 * Runs a three-page onboarding screen on a horizontal RecyclerView that PagerSnapHelper snaps one
 * page at a time, with a row of indicator dots added over it in code. initView finds the pager,
 * and initData2 then wires its layout manager, adapter and snap helper, builds the dots and adds a
 * scroll listener. That listener and updateIndicator share currentPage, which decides the selected
 * dot. The skip text on the first two pages and the button on the last page both call finishGuide,
 * which resets the translator config through the presenter, opens MainActivity and closes this
 * screen.
 */
package com.beldabex.translate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.settings.SettingsPresenter;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.translate.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity<SettingsPresenter> {

    private RecyclerView pager;
    private RecyclerView pointRecyclerView;

    /**
     * Both adapters return this array's length as their item count, so it sets the number of pages
     * and dots.
     */
    private int[] pageImages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    /**
     * Index of the page treated as shown; it starts at 0, matching the indicator's initial
     * selection.
     */
    private int currentPage = 0;
    private List<View> pageViews;
    private GuidePageAdapter adapter;
    private IndicatorAdapter pointAdapter;
    private LinearLayoutManager pageManager;
    private int pageWidth;
    private RelativeLayout relativeLayout;


    private void initIndicator() {
        relativeLayout = findViewById(R.id.rlAddPoints);
        pointRecyclerView = new RecyclerView(this);
        pointRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pointAdapter = new IndicatorAdapter();
        pointRecyclerView.setAdapter(pointAdapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = ScreenUtils2.dpToPx(this, 50);
        relativeLayout.addView(pointRecyclerView, layoutParams);

    }

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    public void onNoMistakeClick(View view) {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        pager =findViewById(R.id.pager);
    }

    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, GuideActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void initData2() {
        // visibleRatio below divides a page's right edge by this width, so its thresholds hold
        // when each page is as wide as the screen.
        pageWidth = ScreenUtils2.getScreenWidth(this);
        pageManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(pageManager);
        adapter = new GuidePageAdapter(this, pageImages);
        pager.setAdapter(adapter);
        // PagerSnapHelper makes a drag or fling settle on one whole page, which gives the
        // RecyclerView its pager behaviour.
        PagerSnapHelper pagerSnap = new PagerSnapHelper();
        pagerSnap.attachToRecyclerView(pager);

        pageViews = new ArrayList<>();
        for (int pageImage : pageImages) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(pageImage);
            pageViews.add(view);
        }
        initIndicator();
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible item is the page partly scrolled off to the left, or the only
                // page when at rest.
                int position = pageManager.findFirstVisibleItemPosition();
                View view = pageManager.findViewByPosition(position);
                if (pageWidth != 0 && view != null) {
                    float rightEdge = view.getRight();
                    // With a 1080-pixel width, a right edge at 900 gives about 0.83, above 0.8, so
                    // that page becomes current; a right edge at 150 gives about 0.14, below 0.2,
                    // so the next page becomes current. Between 0.2 and 0.8 currentPage is left as
                    // it is, so the dot does not change mid-swipe.
                    float visibleRatio = (float) ((rightEdge) / (pageWidth));
                    if (visibleRatio > 0.8) {
                        // 下一页刚开始展示
                        if (currentPage != position) {
                            // Updating only on a change avoids rebinding the dots on every scroll
                            // callback.
                            currentPage = position;
                            updateIndicator();
                        }
                    } else if (visibleRatio < 0.2) {
                        // 刚开始展示
                        if (currentPage != position + 1) {
                            currentPage = position + 1;
                            updateIndicator();
                        }
                    }
                }
            }

        });
    }

    /**
     * The modulo keeps the index within the three dots, and notifyDataSetChanged rebinds every dot
     * so the old selection is cleared as the new one is set.
     */
    protected synchronized void updateIndicator() {
        pointAdapter.setSelectedIndex(currentPage % 3);
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * One dot per guide page; the dot at the selected position shows the guide_1 mipmap and every
     * other dot shows guide_2.
     */
    public class IndicatorAdapter extends RecyclerView.Adapter {

        int selected = 0;

        public void setSelectedIndex(int i){
            selected = i;
        }

        @Override
        public int getItemCount() {
            return pageImages.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView)holder.itemView).setImageResource(selected == (position)? R.mipmap.guide_1:R.mipmap.guide_2);
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each dot is a bare ImageView with a 4 dp margin on every side; ViewHolder is
            // abstract, hence the empty anonymous subclass.
            ImageView imageView = new ImageView(GuideActivity.this);
            RecyclerView.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ScreenUtils2.dpToPx(GuideActivity.this, 4), ScreenUtils2.dpToPx(GuideActivity.this, 4), ScreenUtils2.dpToPx(GuideActivity.this, 4), ScreenUtils2.dpToPx(GuideActivity.this, 4));
            imageView.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }
    }

    /**
     * Binds one guide page per image, picking the title and description strings by position.
     */
    public class GuidePageAdapter extends RecyclerView.Adapter<GuidePageAdapter.GuidePageHolder> {

        private Context context;
        private int[] images;

        public GuidePageAdapter(Context context, int[] images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public GuidePageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GuidePageHolder(LayoutInflater.from(context).inflate(R.layout.pager_guide_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GuidePageHolder holder, int position) {
            // Positions 0 and 1 show the skip text and hide and disable the button; any later
            // position, which with three images is only the last page, hides the skip text and
            // shows the enabled button.
            holder.imageView.setImageResource(images[position]);
            if (position == 0) {
                holder.titleText.setText(context.getResources().getString(R.string.Movans_Client_Guide_Page_1));
                holder.descText.setText(context.getResources().getString(R.string.Movans_Client_Guide_Page_2));
                holder.skipText.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.actionButton.setEnabled(false);
            } else if (position == 1) {
                holder.titleText.setText(context.getResources().getString(R.string.Movans_Client_Guide_Page_3));
                holder.descText.setText(context.getResources().getString(R.string.Movans_Client_Guide_Page_4));
                holder.skipText.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.actionButton.setEnabled(false);
            } else {
                holder.titleText.setText(context.getResources().getString(R.string.Movans_Client_Guide_Page_5));
                holder.descText.setText(context.getResources().getString(R.string.Movans_Client_Guide_Page_6));
                holder.skipText.setVisibility(View.INVISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setEnabled(true);
            }
            // Listeners are set again on every bind, replacing those of the page the holder showed
            // before; a tap for which ClickGuard.isFastClick returns true is dropped.
            holder.skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    finishGuide();
                }
            });
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    finishGuide();
                }
            });
        }

        /**
         * The translator config is reset before MainActivity opens, and finish then removes the
         * guide so Back from MainActivity does not return to it.
         */
        private void finishGuide() {
            getPresenter().resetTranslatorConfig();
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public int getItemCount() {
            return images.length;
        }

        public class GuidePageHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView skipText;
            private TextView titleText;
            private TextView descText;
            private Button actionButton;

            public GuidePageHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.item_image);
                skipText = itemView.findViewById(R.id.tvTextSkip);
                actionButton = itemView.findViewById(R.id.btnContinue);
                titleText = itemView.findViewById(R.id.tvTitle);
                descText = itemView.findViewById(R.id.tvDesc);
            }
        }
    }

}
