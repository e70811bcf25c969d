/*
 * Hands out one shared thread pool that is created on the first request. getExecutor is
 * synchronized, so two threads calling it for the first time still produce a single pool, and
 * every later call returns that same instance.
 */
package com.zentaria.iportal.api;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ExecutorHolder {

    private static final int KEEP_ALIVE_SECONDS = 8;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = 8;
    private static final int MAX_QUEUE_SIZE = 8;

    /**
     * There is one factory with one counter, so threads are named "CurThread #1", "CurThread #2"
     * and so on, in creation order.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CurThread #" + threadNumber.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(MAX_QUEUE_SIZE);

    public static Executor executor;

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            // The pool is fixed at four threads and backed by its own unbounded queue, so extra
            // tasks wait in line instead of starting more threads.
            executor = Executors.newFixedThreadPool(CORE_POOL_SIZE, threadFactory);
        }
        return executor;
    }
}
