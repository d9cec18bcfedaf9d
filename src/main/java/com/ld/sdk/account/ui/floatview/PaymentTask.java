/*
 * Builds a coin recharge order from a broadcast intent and opens the payment screen for it. It
 * reads the amount from the intent and needs a current login session for the user name and session
 * id. The other order fields get fixed values. Everything goes to LdSdkManger.showLdPayment along
 * with a PaymentCallback that toasts the result message.
 */
package com.ld.sdk.account.ui.floatview;

import android.content.Context;
import android.content.Intent;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdToastUitl;

import java.util.Collections;

class PaymentTask implements Runnable {
    final Intent intent;
    final Context context;
    final ShowUserCenterReceiver receiver;

    PaymentTask(ShowUserCenterReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        // The amount falls back to 100 when the intent carries no "ldbit" extra.
        int ldBitAmount = this.intent.getIntExtra("ldbit", 100);
        AccountManager accountManager = AccountManager.getInstance();
        Session session = accountManager.getCurSession();
        // Without a session no order is built, and only a login-error toast is shown.
        if (session == null) {
            LdToastUitl.ToastMessage(this.context, "登录信息错误");
        } else {
            String channel = accountManager.getChannelId();
            String sunChannelId = accountManager.getSunChannelId();
            String userName = session.userName;
            String sessionId = session.sessionId;
            LdPayInfo payInfo = new LdPayInfo();
            payInfo.orderId = "88888888";
            payInfo.amount = ldBitAmount + "";
            payInfo.productId = "12";
            payInfo.productDesc = "充值雷币";
            // For ldbit 50, amount becomes "50" and the product name has 50 in it as well.
            payInfo.productName = "充值" + ldBitAmount + "个雷币";
            payInfo.roleId = "-1";
            payInfo.roleName = "雷电圈";
            payInfo.serverId = "23";
            payInfo.serverName = "阿里云";
            // The single reserved entry marks the order as a coin recharge.
            payInfo.reserved = Collections.singletonMap("LdCoinRecharge", "1");
            LdSdkManger.showLdPayment(accountManager.getActivity(),
                    "YOUR_GAME_ID", channel, sunChannelId, "YOUR_APP_SECRET",userName,sessionId,
                    payInfo, new PaymentCallback(this, accountManager));

        }
    }
}
