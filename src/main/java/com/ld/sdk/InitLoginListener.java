/*
 * Bridges the lazy initialisation in showLoginView to the login screen. The progress dialog is
 * dismissed first whatever the outcome. On Result_Success it calls startLoginActivity with the
 * original activity, orientation flag and callback; on any other code it reports 1 with null
 * session id, timestamp and sign plus a fixed message.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.listener.RequestListener;

class InitLoginListener implements RequestListener {
    final Activity activity;
    final SdkApiImpl sdkApi;
    final Dialog dialog;
    final boolean isLandscape;
    final LoginCallBack loginCallback;

    InitLoginListener(SdkApiImpl sdkApiImpl, Dialog dialog, Activity activity, boolean isLandscape, LoginCallBack loginCallback)
    {
        this.sdkApi = sdkApiImpl;
        this.dialog = dialog;
        this.activity = activity;
        this.isLandscape = isLandscape;
        this.loginCallback = loginCallback;
    }

    @Override
    public void callback(int code, String message) {
        dialog.dismiss();

        if(code == ResultCode.Result_Success) {
            sdkApi.startLoginActivity(activity, isLandscape, loginCallback);
        } else {
            loginCallback.callback(1, null, null, null, "初始化异常, 无法登陆");
        }
    }
}
