package com.ld.sdk;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.listener.AccountListener;

/**
 * Created by startLoginActivity but registered nowhere. It only posts a runnable to the main
 * handler.
 */
class AccountDataListener implements AccountListener {
    final SdkApiImpl sdkApi;

    AccountDataListener(SdkApiImpl sdkApiImpl) {
        this.sdkApi = sdkApiImpl;
    }

    @Override
    public void callback(int code, String message, AccountData data) {
        sdkApi.handler.post(new EmptyRunnable(this));
    }
}
