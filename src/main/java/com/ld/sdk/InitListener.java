/*
 * Adapts the account module's init result for the game. SdkApiImpl.init hands it to
 * AccountManager.init, and it reports 0 when the code equals ResultCode.Result_Success and 1 for
 * every other code, passing the message unchanged.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.listener.RequestListener;

class InitListener implements RequestListener {
    final SdkApiImpl sdkApi;
    final InitCallBack callback;

    InitListener(SdkApiImpl sdkApiImpl, InitCallBack initcallback) {
        this.sdkApi = sdkApiImpl;
        this.callback = initcallback;
    }

    @Override
    public void callback(int code, String message) {
        if(code == ResultCode.Result_Success) {
            callback.callback(0, message);
        } else {
            callback.callback(1, message);
        }
    }
}
