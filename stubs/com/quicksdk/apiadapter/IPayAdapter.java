// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

    String getPayParams();

    void pay(Activity activity, String orderID, String payParams, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
