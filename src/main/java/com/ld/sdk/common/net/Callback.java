/*
 * Tasks call onSuccess with the reply text or call onFailure, on the main thread.
 */
package com.ld.sdk.common.net;

public interface Callback {
    void onSuccess(String result);

    void onFailure();
}
