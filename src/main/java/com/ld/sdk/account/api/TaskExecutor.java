package com.ld.sdk.account.api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs background work (e.g. saving the account list) through a NetworkTaskQueue on its pool.
 */
public class TaskExecutor {
    private static TaskExecutor instance;

    final Executor pool = Executors.newCachedThreadPool();
    private final NetworkTaskQueue queue = new NetworkTaskQueue(this);

    /**
     * Synchronized so concurrent first calls share one instance and one pool.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        // Tasks pass through the queue, which runs them on pool.
        queue.enqueue(task);
    }
}
