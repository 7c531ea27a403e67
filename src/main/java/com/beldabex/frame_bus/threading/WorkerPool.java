/*
 * Runs submitted Runnables on 100 threads started by the constructor. execute appends a task to a
 * shared LinkedList under that list's monitor and notifies one waiting thread. Each Worker loops,
 * taking the head of the list under the same lock and running it outside the lock. Tasks are taken
 * in submission order, but they may finish in any order.
 */
package com.beldabex.frame_bus.threading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 带有线程池的任务队列
 */

public class WorkerPool<T extends Runnable> {
    private final LinkedList taskQueue;
    private final List workers;

    private int poolSize;

    public WorkerPool() {
        taskQueue = new LinkedList();
        workers = Collections.synchronizedList(new ArrayList());

        new AtomicLong();
        poolSize = 100;
        startWorkers(poolSize);
    }

    private void startWorkers(int numWorkers) {
        for (int i = 0; i < numWorkers; i++) {
            Worker w = new Worker();
            workers.add(w);
            Thread thread = new Thread(w);
            thread.start();
        }
    }

    public void execute(Runnable task) {
        if (task != null) {
            synchronized (taskQueue) {
                taskQueue.addLast(task);
                // Wakes a single waiting worker, which is enough for one task; a busy worker finds
                // any leftover task on its next loop.
                taskQueue.notify();
            }
        }
    }

    class Worker implements Runnable {
        private volatile boolean running = true;

        @Override
        public void run() {
            while (running) {
                Runnable task = null;
                synchronized (taskQueue) {
                    if (taskQueue.isEmpty()) {
                        try {
                            taskQueue.wait();
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag and ends this worker's thread, leaving
                            // the pool one thread smaller.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                    // Checked again because wait can return with nothing queued, on a spurious
                    // wakeup or when another worker took the task first; the loop then just goes
                    // round.
                    if (!taskQueue.isEmpty()) {
                        task = (Runnable) taskQueue.removeFirst();
                    }
                }
                if (task != null) {
                    // Runs outside the lock so other workers can take tasks meanwhile. A task that
                    // throws does not end this worker's thread.
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
