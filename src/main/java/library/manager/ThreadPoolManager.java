/*
 * Hands out shared TaskExecutor wrappers whose ThreadPoolExecutor is built lazily on the first
 * execute and rebuilt if it has been shut down. getDefaultExecutor creates the single default
 * wrapper under its own lock.
 */
package library.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPoolManager {
    private static TaskExecutor defaultExecutor;
    private static Object defaultLock = new Object();

    public static TaskExecutor getDefaultExecutor() {
        synchronized (defaultLock) {
            // Created lazily under defaultLock, so all callers share one executor: 10 threads, 5
            // ms keep-alive.
            return defaultExecutor == null ? defaultExecutor = new TaskExecutor(10, 10, 5) : defaultExecutor;
        }
    }

    private static TaskExecutor backgroundExecutor = null;
    private static Object backgroundLock = new Object();

    private static Map<String, TaskExecutor> executorsByName = new HashMap<>();
    private static Object executorsLock = new Object();

    public static class TaskExecutor {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        /**
         * Null until the first execute call.
         */
        private ThreadPoolExecutor executor;

        private TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Synchronized so two callers cannot each build a pool; null commands are dropped
         * silently.
         */
        public synchronized void execute(Runnable command) {
            if (command == null) return;
            if (executor == null || executor.isShutdown()) {
                // With an unbounded LinkedBlockingQueue the pool never grows past corePoolSize, so
                // maxPoolSize has no effect; AbortPolicy throws RejectedExecutionException if the
                // pool refuses a task.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime
                        , TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(command);
        }
    }
}
