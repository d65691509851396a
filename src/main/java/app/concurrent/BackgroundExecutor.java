package app.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pool for background work, served by one static instance.
 */
public class BackgroundExecutor {
    public static final BackgroundExecutor instance = new BackgroundExecutor();
    public final ThreadPoolExecutor executor;

    public BackgroundExecutor() {
        int processors = Runtime.getRuntime().availableProcessors();
        // For example, 4 processors give 8 core threads and at most 12.
        int corePoolSize = processors * 2;
        int maximumPoolSize = corePoolSize + 4;
        long keepAliveTime = 1L;
        TimeUnit unit = TimeUnit.SECONDS;
        // Holds at most 128 queued tasks, and threads beyond the core count start only once this
        // queue is full.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
        PriorityThreadFactory threadFactory = new PriorityThreadFactory();
        // When the queue and the pool are both full, the submitting thread runs the task itself,
        // so execute can block the caller.
        RejectedExecutionHandler handler = new ThreadPoolExecutor.CallerRunsPolicy();
        this.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        this.executor.execute(task);
    }

    public static class PriorityThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final String namePrefix;
        public final AtomicInteger poolNumber = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public PriorityThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber belongs to each factory and starts at 1, so the prefix always carries 1.
            this.namePrefix = "pure-pool-" + this.poolNumber.getAndIncrement() + "-thread-";
        }

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset to non-daemon and normal priority 5.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
