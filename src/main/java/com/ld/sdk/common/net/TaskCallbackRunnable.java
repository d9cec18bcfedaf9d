/*
 * Posted to the main-thread Handler so that the task's onPostExecute runs there after
 * doInBackground.
 */
package com.ld.sdk.common.net;

class TaskCallbackRunnable implements Runnable {
    final TaskRunnable runner;

    TaskCallbackRunnable(TaskRunnable runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        this.runner.task.onPostExecute();
    }
}
