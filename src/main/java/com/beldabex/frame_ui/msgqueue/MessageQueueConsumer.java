/*
 * Collects receipt entries posted on RxBus into a bounded buffer and sends them in batches on a
 * timer. subscribeRecords puts each QueueEntry into the buffer on an io thread, blocking while 500
 * entries are waiting. Nothing is sent until startConsuming is called; from then on ConsumeTask
 * runs consumeQueue under the buffer's lock and schedules the next pass. consumeQueue groups entry
 * ids by type, makes one sendReceipts call for each non-empty group, and then drains the buffer.
 */
package com.beldabex.frame_ui.msgqueue;

import android.annotation.SuppressLint;

import com.applog.AppLog;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.rx.RxBus;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 回执消息入队消费处理器
 * 消息先入内存队列，按时间间隔统一回执
 */
public class MessageQueueConsumer {
    private Timer timer = new Timer();
    /**
     * Delay in milliseconds between passes, read from TranslatorMqttClient.ackTimeout when this
     * object is built.
     */
    private Long interval = TranslatorMqttClient.ackTimeout;
    private int capacity = 500;
    private BlockingBuffer<QueueEntry> queue = new BlockingBuffer<>(capacity);

    public MessageQueueConsumer() {
        subscribeRecords();
    }

    /**
     * 消费队列里的回执消息
     */
    private void consumeQueue() {
        // An empty buffer skips the pass; otherwise drain below would block the timer thread until
        // the next put arrives.
        if (!queue.isEmpty()) {
            List<Long> chatRecIds = new ArrayList<>();        //聊天消息送达
            List<Long> chatReadIds = new ArrayList<>();        //聊天消息已读
            List<Long> systemRecIds = new ArrayList<>();        //系统类消息送达 (回执)
            List<Long> systemReadIds = new ArrayList<>();        //系统类消息已读 (回执)
            List<Long> demandRecIds = new ArrayList<>();        //公开贴消息送达
            List<Long> tranResRecIds = new ArrayList<>();        //翻译服务结果消息送达
            List<Long> tranSouRecIds = new ArrayList<>();        //翻译服务要求消息送达

            // Type codes other than 0, 1, 2, 3, 4, 6 and 8 match no case, so those entries are
            // cleared by the drain without being sent. Entries typed 0, 0 and 6 produce two
            // sendReceipts calls, one with two ids and one with a single id.
            for (QueueEntry entry : queue.getItems()) {
                switch (entry.getType()) {
                    case 0:        //聊天消息送达
                        chatRecIds.add(entry.getId());
                        break;
                    case 1:        //聊天消息已读
                        chatReadIds.add(entry.getId());
                        break;
                    case 2:        //系统类消息送达 (回执)
                        systemRecIds.add(entry.getId());
                        break;
                    case 3:        //系统类消息已读 (回执)
                        systemReadIds.add(entry.getId());
                        break;
                    case 4:        //公开贴消息送达
                        demandRecIds.add(entry.getId());
                        break;
                    case 6:        //翻译服务结果消息送达
                        tranResRecIds.add(entry.getId());
                        break;
                    case 8:        //翻译服务要求消息送达
                        tranSouRecIds.add(entry.getId());
                        break;
                }
            }

            // Each group is sent in one call with its own fixed pair of codes; the first code is 4
            // for the two read lists and 3 for all the others.
            if (!chatRecIds.isEmpty()) {
                TranslatorMqttClient.getInstance().sendReceipts(chatRecIds, 3, 1);
            }
            if (!chatReadIds.isEmpty()) {
                TranslatorMqttClient.getInstance().sendReceipts(chatReadIds, 4, 1);
            }
            if (!systemRecIds.isEmpty()) {
                TranslatorMqttClient.getInstance().sendReceipts(systemRecIds, 3, 0);
            }
            if (!systemReadIds.isEmpty()) {
                TranslatorMqttClient.getInstance().sendReceipts(systemReadIds, 4, 0);
            }
            if (!demandRecIds.isEmpty()) {
                TranslatorMqttClient.getInstance().sendReceipts(demandRecIds, 3, 4);
            }
            if (!tranResRecIds.isEmpty()) {
                TranslatorMqttClient.getInstance().sendReceipts(tranResRecIds, 3, 2);
            }
            if (!tranSouRecIds.isEmpty()) {
                TranslatorMqttClient.getInstance().sendReceipts(tranSouRecIds, 3, 3);
            }

            System.out.println("LW-队列消费完成 chatRecIds: " + chatRecIds.size()
                    + " chatReadIds: " + chatReadIds.size()
                    + " systemRecIds: " + systemRecIds.size()
                    + " systemReadIds: " + systemReadIds.size()
                    + " demandRecIds: " + demandRecIds.size()
                    + " tranResRecIds: " + tranResRecIds.size()
                    + " tranSouRecIds: " + tranSouRecIds.size());

            try {
                // Re-entering the lock already held by ConsumeTask succeeds at once. Because the
                // buffer is not empty here, drain clears it without waiting and then wakes one
                // blocked put.
                queue.drain();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The returned Disposable is discarded, so nothing here can cancel this subscription.
     */
    @SuppressLint("CheckResult")
    private void subscribeRecords() {
        RxBus.getInstance()
                .observe(QueueEntry.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<QueueEntry>() {
                    @Override
                    public void accept(QueueEntry queueEntry) throws Exception {
                        // put blocks this io thread while the buffer is full or while a consume
                        // pass holds the lock.
                        queue.put(queueEntry);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.i(throwable);
                        // An error ends the RxJava stream, so a fresh subscription is made to keep
                        // receiving entries.
                        subscribeRecords();
                    }
                });
    }

    /**
     * 启动队列消费
     */
    public void startConsuming() {
        AppLog.d("启动回执消息队列-" + System.currentTimeMillis());
        // Schedules only the first pass, one interval from now; every later pass is scheduled by
        // the task that ran before it. Calling this again starts a second chain of passes on the
        // same timer.
        timer.schedule(new ConsumeTask(), interval);
    }

    public class ConsumeTask extends TimerTask {
        @Override
        public void run() {
            // The buffer's lock is held for the whole pass, so no entry is put between the scan and
            // the drain, and the scan never meets a put.
            queue.lock.lock();
            try {
                consumeQueue();
            } finally {
                queue.lock.unlock();
            }
            // Because the next pass is scheduled after the lock is released, the interval runs
            // from the end of one pass to the start of the next.
            timer.schedule(new ConsumeTask(), interval);
        }
    }
}
