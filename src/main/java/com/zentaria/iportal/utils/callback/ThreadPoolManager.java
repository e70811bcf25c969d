/*
 * Shares one lazily built ThreadPool sized from the processor count. Its executor is only created
 * on the first execute call, and cancel can pull only tasks still waiting in the executor's queue.
 */
package com.zentaria.iportal.utils.callback;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    /**
     * For example, with 4 processors the core size is 5 and the maximum is 9.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static ThreadPoolManager INSTANCE = new ThreadPoolManager();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    private ThreadPool threadPool;

    private ThreadPoolManager() {}

    /**
     * 获取线程池
     */
    public ThreadPool getThreadPool() {
        if (threadPool == null) {
            /** 通过构造参数 配置初始线程数等**/
            threadPool = new ThreadPool(CORE_POOL_SIZE, MAX_POOL_SIZE);
        }
        return threadPool;
    }

    public class ThreadPool {
        // 初始化线程池数量
        int corePoolSize;

        // 最大线程池数量
        int maxPoolSize;

        ThreadPoolExecutor executor;


        public ThreadPool(int corePoolSize, int maxPoolSize) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
        }

        /**
         * 执行任务
         */
        public void execute(Runnable r) {
            // Core threads start first. Then up to 128 tasks wait in the queue, and extra threads
            // up to the maximum are added only once the queue is full. Those extra threads end
            // after 5000 ms idle, and past that limit execute throws RejectedExecutionException.
            if (executor == null) {
                /**
                 * 1.核心线程数量
                 * 2.最大线程数
                 * 3.保持时间
                 * 4.时间单位
                 * 5.任务队列（等待执行的任务）
                 */
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 5000,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(128));
            }
            // 执行任务
            executor.execute(r);
        }

        /**
         * Removes r only while it is still queued. A running task keeps going, and before the
         * first execute there is nothing to remove.
         */
        public void cancel(Runnable r) {
            if (executor != null) {
                if (!executor.isTerminated() && !executor.isShutdown()) {
                    executor.remove(r);
                }
            }
        }


    }
}
