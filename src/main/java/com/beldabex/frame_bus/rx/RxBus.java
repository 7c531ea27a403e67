/*
 * Process-wide event bus: a single lazily built instance wraps a PublishSubject, post pushes any
 * object into it, and observe returns only the events that are instances of the given class.
 * Subscribers receive only events posted after they subscribe.
 */
package com.beldabex.frame_bus.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * app消息总线
 */

public class RxBus {

    private final Subject<Object> bus;

    private static volatile RxBus instance;

    private RxBus() {
        // Serialized so that post can be called from several threads at once.
        bus = PublishSubject.create().toSerialized();
    }

    public static RxBus getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }
    /**
     * 发送一个新的事件
     * object 可以是字符串 ，也可以是其他对象
     * */
    public void post(Object object) {
        bus.onNext(object);
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者 (过滤出来)
     * */
    public <T> Observable<T> observe (Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
