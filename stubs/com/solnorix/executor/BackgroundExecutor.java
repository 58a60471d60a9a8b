/* Stand-in for the host's BackgroundExecutor (not available here): runs tasks on a pool of daemon threads. */
package com.solnorix.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundExecutor {
    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "background-executor");
            t.setDaemon(true);
            return t;
        }
    });

    private BackgroundExecutor() {
    }

    public static void execute(final Runnable task) {
        PENDING.incrementAndGet();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    /** Tasks not yet run to their end; tests wait for 0. */
    public static int pendingCount() {
        return PENDING.get();
    }
}
