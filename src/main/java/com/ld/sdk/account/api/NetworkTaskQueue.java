/*
 * Queue that runs network tasks one at a time. The running task stays at the head, so a size of 1
 * after an add means the queue was idle, and a NetworkTaskRunner is started.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.utils.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

class NetworkTaskQueue extends ConcurrentLinkedQueue {
    final TaskExecutor executor;

    NetworkTaskQueue(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean add(Object task) {
        return this.enqueue((Runnable) task);
    }

    public synchronized boolean enqueue(Runnable task) {
        super.add(task);
        Logger.d("网络任务队列的个数--> " + this.size());
        if (this.size() == 1) {
            executor.pool.execute(new NetworkTaskRunner(this, task));
        }

        return true;
    }

}
