/*
 * Both hooks do nothing until a subclass overrides them.
 */
package com.ld.sdk.common.net;

public class BackgroundTask {
    public void doInBackground() {
    }

    public void onPostExecute() {
    }
}
