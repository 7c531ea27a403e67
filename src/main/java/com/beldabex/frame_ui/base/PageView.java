package com.beldabex.frame_ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Page contract driven by PageLifecycleCallbacks. getPresenter supplies the presenter that gets
 * bound; getBoundPresenter is destroyed with the page.
 */
public interface PageView<P extends Destroyable> {
    /*
     * 获取界面
     * @return   界面实例
     */
    Fragment getFragment();

    /**
     * 设置跟界面绑定的presenter
     *
     * @param presenter
     */
    void setPresenter(P presenter);

    /**
     * 获取与界面绑定的presenter
     */
    P getPresenter();

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    void initData(Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    void initView();

    /**
     * 初始化控件点击事件
     */
    void initListener();

    /**
     * 获取布局视图
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 获取Lifecycle代理器
     */
    LifecycleListener getLifecycleDelegate();

    /**
     * 获取当前绑定的presenter，界面销毁时随之销毁
     */
    P getBoundPresenter();

    /**
     * 设置Lifecycle代理器
     */
    void setLifecycleDelegate(LifecycleListener listener);
}
