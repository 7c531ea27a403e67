/*
 * Base for data repositories: it exposes the shared PersistenceData from FrameBusManager and a
 * helper that makes a Flowable subscribe and unsubscribe on RxJava's IO scheduler while delivering
 * its items on the Android main thread.
 */
package com.beldabex.frame_ui.base;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.PersistenceData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @description 数据生产仓库的基类
 */
public class BaseRepository {

    /**
     * 获取持久化数据
     *
     * @return PersistenceData
     */
    public PersistenceData getPersistenceData() {
        return FrameBusManager.getInstance().getPersistenceData();
    }

    /**
     * 预处理，包括统一事件接收线程
     *
     * @param flowable flowable
     * @param <T>      T
     * @return 处理完成的Flowable
     */
    public <T> Flowable<T> applySchedulers(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
