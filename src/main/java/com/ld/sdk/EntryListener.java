/*
 * Passed to AccountManager.entryGame by SdkApiImpl.enterGame. It forwards the request's code and
 * message unchanged to the game's EntryCallback, and drops them when that callback is null.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.listener.RequestListener;

class EntryListener implements RequestListener {
    final SdkApiImpl sdkApi;
    final EntryCallback callback;

    EntryListener(SdkApiImpl sdkApiImpl, EntryCallback entryCallBack) {
        this.sdkApi = sdkApiImpl;
        this.callback = entryCallBack;
    }

    @Override
    public void callback(int code, String message) {
        if(callback != null) {
            callback.callback(code, message);
        }
    }
}
