package com.ld.sdk.account.api;

import com.ld.sdk.account.utils.Logger;

/**
 * Runs its own task, removes the head, then drains whatever is left in the shared queue on this
 * thread.
 */
class NetworkTaskRunner implements Runnable {

    final NetworkTaskQueue queue;
    final Runnable task;

    NetworkTaskRunner(NetworkTaskQueue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.run();
        Runnable task;
        // poll and peek under the lock enqueue takes, so a task added as the queue empties is run
        // by the runner its add starts and not by this one as well.
        synchronized (this.queue) {
            this.queue.poll();
            task = (Runnable) this.queue.peek();
        }

        Logger.d("网络任务队列的个数--> " + this.queue.size());

        // peek before run, poll after, so a task stays queued while it executes.
        while (task != null) {
            task.run();
            synchronized (this.queue) {
                this.queue.poll();
                task = (Runnable) this.queue.peek();
            }

            Logger.d("网络任务队列的个数--> " + this.queue.size());
        }

    }

}
