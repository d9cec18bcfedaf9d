package com.ld.sdk.account.api;

import com.ld.sdk.common.net.Callback;

/**
 * Forwards an HTTP result to a {@link ResponseCallback}, passing an empty
 * string on failure.
 */
class UidCheckCallback implements Callback {
    final ApiClient apiClient;
    final ResponseCallback callback;

    UidCheckCallback(ApiClient apiClient, ResponseCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        callback.onResponse(response);
    }

    /**
     * Failure is passed on as an empty string, so a failed request and an empty response look the
     * same.
     */
    @Override
    public void onFailure() {
        callback.onResponse("");
    }
}
