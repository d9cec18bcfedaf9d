/*
 * Receives the result of loginSilence. With a null LoginCallBack it returns at once, so no notices
 * or float ball appear either. Error and quit codes are forwarded with empty session fields. Every
 * other code runs the notice chain, shows the float ball and reaches the game unchanged, whereas
 * LoginResultListener maps it to 0 or 1.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class SilentLoginListener implements LoginListener {
    final SdkApiImpl sdkApi;
    final LoginCallBack callback;
    final Activity activity;

    SilentLoginListener(SdkApiImpl sdkApiImpl, LoginCallBack loginCallBack, Activity activity) {
        this.sdkApi = sdkApiImpl;
        this.callback = loginCallBack;
        this.activity = activity;
    }

    @Override
    public void callback(int code, String message, Session session) {
        if(callback == null) {
            return;
        }

        if(code == ResultCode.Result_Error ||
                code == ResultCode.Result_Error_Network ||
                code == ResultCode.Result_Error_Exception ||
                code == ResultCode.Result_Error_Param ||
                code == ResultCode.QUIT_GAME ||
                code == ResultCode.QUIT_LOGIN) {
            callback.callback(code, "", "", "", message);
        } else {
            sdkApi.showNextNotice(activity, code);
            sdkApi.showFloatWindow(activity, true);
            callback.callback(code, session.sessionId, session.timestamp, session.sign, message);

        }
    }
}
