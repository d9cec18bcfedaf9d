/*
 * Wraps the game's PayCallback for PayApiImpl.showPay and holds every value startPay used to build
 * the order. Result code -4 is not passed to the game here: it starts LdSdkManger's ID card check
 * with a PayVerifyIdCardCallback built from this listener. Every other result is forwarded
 * unchanged.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.charge.listener.PayListener;

final class PayResultListener implements PayListener {
    final Activity activity;
    final String gameId;
    final String channel;
    final String sunChannel;
    final String appSecret;
    final String username;
    final String uid;
    final LdPayInfo payInfo;
    final PayCallback callback;

    PayResultListener(Activity activity, String gameId, String channel, String sunChannel, String appSecret, String userName, String uid, LdPayInfo ldPayInfo, PayCallback callBack) {
        this.activity = activity;
        this.gameId = gameId;
        this.channel = channel;
        this.sunChannel = sunChannel;
        this.appSecret = appSecret;
        this.username = userName;
        this.uid = uid;
        this.payInfo = ldPayInfo;
        this.callback = callBack;
    }

    @Override
    public void callback(int resultCode, String orderId, String productName, String price, String msg) {
        if(resultCode == -4) {
            LdSdkManger.getInstance().verifyIdCard(new PayVerifyIdCardCallback(this));
        } else {
            callback.callback(resultCode, orderId, productName, price, msg);
        }

    }
}
