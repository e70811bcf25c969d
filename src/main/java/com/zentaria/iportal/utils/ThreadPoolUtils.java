/*
 * Lazily builds one shared fixed pool of four threads, named "CurThread #1", "CurThread #2" and so
 * on, and returns it from getExecutor.
 */
package com.zentaria.iportal.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {
    /**
     * Public and assignable. getExecutor only builds a pool while this is null, so an executor set
     * here is returned as it is.
     */
    public static Executor executor;

    private static final int THREAD_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_SECONDS = 8;
    private static final int QUEUE_CAPACITY = 8;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1 and only counts up, so thread names stay distinct.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r,"CurThread #" + threadCounter.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(QUEUE_CAPACITY);

    public static Executor getExecutor() {
        if (executor == null){
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE,
                    threadFactory);
        }
        return executor;
    }
}
