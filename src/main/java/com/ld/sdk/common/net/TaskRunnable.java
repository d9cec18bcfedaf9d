/*
 * Runs the task's background work on a pool thread, then posts onPostExecute to the main thread.
 */
package com.ld.sdk.common.net;

final class TaskRunnable implements Runnable {
    final BackgroundTask task;

    TaskRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.doInBackground();
        AsyncHttp.getHandler().post(new TaskCallbackRunnable(this));
    }
}
