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
        // poll removes the head, which may be a different task than the one just run if several
        // runners share the queue.
        this.queue.poll();

        Logger.d("网络任务队列的个数--> " + this.queue.size());

        Runnable task;
        // peek before run, poll after, so a task stays queued while it executes.
        while ((task = (Runnable) this.queue.peek()) != null) {
            task.run();
            this.queue.poll();

            Logger.d("网络任务队列的个数--> " + this.queue.size());
        }

    }

}
