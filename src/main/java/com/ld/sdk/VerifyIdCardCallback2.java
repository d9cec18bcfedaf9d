package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * After verification succeeds, payment restarts with the stored parameters. On failure only a
 * toast is shown and the pay callback never fires.
 */
class VerifyIdCardCallback2 implements VerifyIdCardListener {
    final PayResultListener outer;

    VerifyIdCardCallback2(PayResultListener payResultListener) {
        this.outer = payResultListener;
    }

    @Override
    public void callback(boolean flag, String s1, boolean flag1) {
        if(flag) {
            SdkApiImpl.startPay(outer.activity, outer.gameId, outer.channel, outer.sunChannel, outer.appSecret, outer.username, outer.uid, outer.payInfo, outer.callback);
        } else {
            LdToastUitl.ToastMessage(outer.activity, "请实名认证后在充值!");
        }
    }
}
