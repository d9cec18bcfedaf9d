/*
 * Receives the interactive login result once startLoginActivity has registered it on
 * AccountManager, and turns it into the game's LoginCallBack call. Error and quit codes go
 * straight through with empty session fields. Any other code first runs the post-login notice
 * chain and shows the float ball, then reports a mapped code with the session's id, timestamp and
 * sign.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultListener implements LoginListener {
    final SdkApiImpl sdkApi;
    final LoginCallBack callback;
    final Activity activity;

    LoginResultListener(SdkApiImpl sdkApiImpl, LoginCallBack loginCallBack, Activity activity) {
        this.sdkApi = sdkApiImpl;
        this.callback = loginCallBack;
        this.activity = activity;
    }

    @Override
    public void callback(int code, String message, Session session) {
        if(code == ResultCode.Result_Error ||
                code == ResultCode.Result_Error_Network ||
                code == ResultCode.Result_Error_Exception ||
                code == ResultCode.Result_Error_Param ||
                code == ResultCode.QUIT_GAME ||
                code == ResultCode.QUIT_LOGIN) {
            callback.callback(code, "", "", "", message);
        } else {
            // Result_Success and Result_Error_Login_Toast_CardId both become 0, so the card-id
            // code still reports success while showNextNotice uses it to open the verify dialog.
            // Other codes above Result_Success become 1, and codes below it pass through
            // unchanged.
            int ret = 0;
            if(code == ResultCode.Result_Success
                    || code == ResultCode.Result_Error_Login_Toast_CardId) {
                ret = 0;
            } else if(code > ResultCode.Result_Success) {
                ret = 1;
            } else {
                ret = code;
            }

            sdkApi.showNextNotice(activity, code);
            sdkApi.showFloatWindow(activity, true);
            callback.callback(ret, session.sessionId, session.timestamp, session.sign, message);
        }
    }
}
