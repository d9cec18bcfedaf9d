/*
 * Resumes a payment that waited on the ID-card check: on success it calls SdkApiImpl.startPay with
 * everything the PayResultListener kept, otherwise it only shows a toast.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.common.util.LdToastUitl;

class PayVerifyIdCardCallback implements VerifyIdCardListener {
    final PayResultListener payListener;

    PayVerifyIdCardCallback(PayResultListener payResultListener) {
        this.payListener = payResultListener;
    }

    @Override
    public void callback(boolean success, String errMsg, boolean isNewUser) {
        if(success) {
            SdkApiImpl.startPay(payListener.activity, payListener.gameId, payListener.channel, payListener.sunChannel, payListener.appSecret, payListener.username, payListener.uid, payListener.payInfo, payListener.callback);
        } else {
            // No retry happens here; the toast asks the user to finish real-name verification
            // before topping up.
            LdToastUitl.ToastMessage(payListener.activity, "请实名认证后在充值!");
        }
    }
}
