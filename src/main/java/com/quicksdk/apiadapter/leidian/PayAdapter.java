/*
 * Bridges the framework's payment call to the channel SDK's charge screen and turns the SDK's
 * result back into pay notifier events. pay stores the order id and OrderInfo in the singleton's
 * fields, fills an LdPayInfo from the order and role, and opens the charge view. Its callback, or
 * any exception thrown while setting up, ends in paySuccessed, payFailed or payCanceled. Those
 * reporters read the stored fields, so they describe the most recent pay call. A second pay before
 * the first callback arrives overwrites what the first one will report.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.PayCallback;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {

    /**
     * Set by pay and read by getOrderId and the result reporters; null until the first pay with a
     * non-null order.
     */
    private OrderInfo orderInfo;

    /**
     * Framework order id from the latest pay; it may be empty, in which case getOrderId falls back
     * to the game's own order id.
     */
    private String orderId;

    String logTag = ActivityAdapter.logTag;

    /**
     * Lazily created singleton: AdapterHolder is initialized on the first call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {

    }

    @Override
    public String getPayParams() {
        return null;
    }

    public String getCallbackURL() {
        // Joins a fixed callback base, the channel type, a slash and the product code from
        // AppConfig; e.g. channel type 12 and product code 34 end the result in 12/34.
        StringBuilder sb = new StringBuilder();
        sb.append("http://callback.sdk.quicksdk.net/callback/");
        sb.append(AppConfig.getInstance().getChannelType()).append("/");
        sb.append(AppConfig.getInstance().getProductCode());
        return sb.toString();
    }

    public String getOrderId() {
        // Prefers the framework order id; a null or empty one falls back to the CP order id of the
        // stored order.
        if (TextUtils.isEmpty(orderId)) {
            return orderInfo.getCpOrderID();
        } else {
            return orderId;
        }
    }

    public String getGoodsDes() {
        // Prefixes the count only when it is not 1: count 1 and name Gem give "Gem", while count 3
        // gives "3Gem".
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
    }

    @Override
    public void pay(Activity activity,
                    String orderID,
                    String payParams,
                    OrderInfo orderInfo,
                    GameRoleInfo roleInfo) {
        Log.d(logTag, "pay");
        // Checked before the fields are overwritten, so this failure report uses the previous
        // call's order, or an empty id if there was none.
        if (orderInfo == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        this.orderId = orderID;
        this.orderInfo = orderInfo;
        try {
            // From here on, any exception is reported to ExCollector under the pay node and then
            // to the pay notifier, including the exception a null roleInfo causes below.
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);
			LdPayInfo ldPayInfo = new LdPayInfo();
			ldPayInfo.orderId = getOrderId();
			// Yuan to fen, rounded to the nearest fen: 0.29 * 100 is 28.999... and gives "29".
			ldPayInfo.amount = Math.round(orderInfo.getAmount() * 100) + "";
			ldPayInfo.productId = orderInfo.getGoodsID();
			ldPayInfo.productDesc = orderInfo.getGoodsDesc();
			ldPayInfo.productName = orderInfo.getGoodsName();
			ldPayInfo.roleId = roleInfo.getGameRoleID();
			ldPayInfo.roleName = roleInfo.getGameRoleName();
			ldPayInfo.serverId = roleInfo.getServerID();
			ldPayInfo.serverName = roleInfo.getServerName();
            LdSdkManger.getInstance().showChargeView(activity, ldPayInfo, new PayCallback() {
                @Override
                public void callback(int code, String orderId, String productName, String price, String desc) {
                    String content = "支付返回--code:" + code + " uid: " + orderId + " timestamp " + price + " decs " + desc;
                    Log.d(logTag, content);
                    // Codes other than 0, 1 and 2 match no case, so no notifier is called for
                    // them.
                    switch (code) {
                        case 0: { // 支付完成
                            paySuccessed();
                            break;
                        }
                        case 1: { // 支付失败
                            payFailed(TextUtils.isEmpty(desc) ? "" : desc);
                            break;
                        }
                        case 2: { // 用户取消支付
                            payCanceled();
                            break;
                        }
                    }
                }
            });

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    public void paySuccessed() {
        Log.d(logTag, "pay success");
        // Each reporter checks for a registered notifier; without one, the result is only logged.
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Reports the framework order id stored by pay, plus the CP order id and extras of the
            // stored order.
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payFailed(String info) {
        Log.e(logTag, "pay failed: " + info);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // orderInfo is still unset when pay() is called without an order
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), info == null ? "" : info, "");
        }
    }

    public void payFailed(Throwable error) {
        Log.e(logTag, "pay failed");
        // Logs the full stack trace; the notifier receives only the throwable's getMessage().
        SdkAdapter.printThrowableInfo(error);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), error.getMessage(), "");
        }
    }

    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();

        private AdapterHolder() {}
    }
}
