/*
 * Shows a tabbed record screen with three TranslateOrderFragment pages, told apart by the index 0,
 * 1 or 2 given to each FragmentInfo. A ViewPager pages them and a TabLayout is linked to it.
 * initView finds the views and builds the pager. initData2 wires the back icon on the toolbar
 * found in initView, so initView must run first.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beldabex.frame_ui.bean.mine.FragmentInfo;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.mine.adapter.FragmentInfoAdapter;
import com.beldabex.translate.mine.fragment.TranslateOrderFragment;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */

public class ExpenseRecordActivity extends UiBaseActivity<MainPresenter> {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AppToolbar toolbar;

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expense_record;
    }

    @Override
    public void initData2() {
        // Taps that ClickGuard.isFastClick() flags are dropped, so repeated taps on the back icon
        // do not each call finish().
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.expenseToolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // 构建 Tab 标题和 Fragment 映射，统一由 FragmentInfoAdapter 绑定
        setupViewPager();
    }

    private void setupViewPager() {
        // 每个 Tab 的标题和对应的 TranslateOrderFragment
        List<FragmentInfo> fragmentInfos = new ArrayList<>();
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.charge_expense), TranslateOrderFragment.class, 0));
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.charge_freeze), TranslateOrderFragment.class, 1));
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.charge_arrival), TranslateOrderFragment.class, 2));

        // 使用封装的 Adapter 自动完成 ViewPager 与 Fragment 的绑定
        FragmentInfoAdapter adapter = new FragmentInfoAdapter(getSupportFragmentManager(), fragmentInfos);
        // The limit equals the page count, 3 here, so every page stays alive and switching tabs
        // does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // Linking after setAdapter gives one tab per adapter page and keeps tab taps and swipes in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onNoMistakeClick(View v) {
    }
    /**
     * Launches the screen from the given activity; no extras are needed.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExpenseRecordActivity.class));
    }
}
