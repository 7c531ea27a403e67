/*
 * Bounded FIFO buffer guarded by one ReentrantLock with two conditions. put waits on notFull while
 * the list holds capacity entries, and drain waits on notEmpty until at least one entry exists,
 * then removes all of them and wakes one waiting put. MessageQueueConsumer scans the list from
 * getItems while holding this same lock, which is why the lock field is package-visible.
 */
package com.beldabex.frame_ui.msgqueue;

import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 基础队列实现
 */
public class BlockingBuffer<E> {
    LinkedList<E> items = new LinkedList<>();
    // 使用ReentrantLock锁，用于存取的常用方法
    ReentrantLock lock = new ReentrantLock();
    Condition notFull = lock.newCondition();
    Condition notEmpty = lock.newCondition();
    private int capacity;

    public BlockingBuffer(int capacity) {
        this.capacity = capacity;
    }

    /**
     * 等待队列非空后清空全部消息
     */
    public void drain() throws InterruptedException {
        lock.lock();
        try {
            while (items.size() == 0)
                notEmpty.await();
            items.clear();
            notFull.signal();
        } finally {
            lock.unlock();
        }
    }

    public void put(E e) throws InterruptedException {
        lock.lock();
        try {
            while (items.size() == capacity)
                notFull.await();
            items.add(e);
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the internal list itself, so iterating or changing it acts directly on the buffer's
     * contents.
     */
    public LinkedList<E> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
