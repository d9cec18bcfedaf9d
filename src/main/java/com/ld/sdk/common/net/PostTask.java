/*
 * doInBackground posts the body synchronously and keeps the reply text. onPostExecute, which runs
 * later on the main thread, calls onSuccess for a non-null result and onFailure otherwise. It does
 * nothing without a callback, and an empty reply still counts as success.
 */
package com.ld.sdk.common.net;

final class PostTask extends BackgroundTask {
    final String url;
    final byte[] body;
    final Callback callback;
    private String result = null;

    PostTask(String url, byte[] body, Callback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void doInBackground() {
        this.result = AsyncHttp.post(this.url, this.body);
    }

    @Override
    public void onPostExecute() {
        if(this.callback != null && this.result != null) {
            this.callback.onSuccess(this.result);
        } else if(this.callback != null) {
            this.callback.onFailure();
        }

    }
}
