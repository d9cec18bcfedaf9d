/*
 * doInBackground stores the body from a synchronous GET. onPostExecute then calls onSuccess if a
 * body was read, or onFailure if AsyncHttp.get returned null. With a null callback the result is
 * dropped.
 */
package com.ld.sdk.common.net;

final class GetTask extends BackgroundTask {
    final String url;
    final Callback callback;
    private String result = null;

    GetTask(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void doInBackground() {
        this.result = AsyncHttp.get(this.url);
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
