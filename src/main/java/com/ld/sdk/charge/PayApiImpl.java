/*
 * Drives one payment from its start to a reported result: showPay posts a "create" request,
 * onOrderCreated stores the order and opens the dialog, and the pages call back through the
 * ChargeEventListener methods. A pay click posts "pay", and onPayAnswer either finishes at once or
 * shows a QR code or payment address and starts polling "query". Requests go through post, and
 * answers come back as Reply calls. The fields hold the state of the current payment, and showPay
 * must run first because every later step reads info, listener and activity. The listener gets 0
 * when paid, 1 on failure, 2 on cancel and -4 when real-name verification is needed.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ld.sdk.account.api.AccountConfig;
import com.ld.sdk.common.net.AsyncHttp;
import com.ld.sdk.common.net.BackgroundTask;
import com.ld.sdk.charge.callback.ChargeEventListener;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.charge.ui.ActionCallback;
import com.ld.sdk.charge.ui.BaseChargeView;
import com.ld.sdk.charge.ui.BooleanCallback;
import com.ld.sdk.charge.ui.ChargeDialog;
import com.ld.sdk.charge.ui.ChargeListView;
import com.ld.sdk.charge.ui.ConfirmDialog;
import com.ld.sdk.charge.ui.CouponsView;
import com.ld.sdk.charge.ui.ScanCodeView;
import com.ld.sdk.charge.util.ChargeTypePrefs;
import com.ld.sdk.charge.util.ResourceUtil;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.charge.util.http.HttpClient;
import com.ld.sdk.charge.util.http.HttpRequest;
import com.ld.sdk.charge.util.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one payment: asks the billing server for an order, shows the charge dialog with its pages
 * (pay ways, coupons, QR code), pays by the chosen way and asks the order's state until it is
 * paid. The requests and answers are described in the billing stand-in of the tests.
 */
public class PayApiImpl implements ChargeEventListener {
    /**
     * Shown when post hands back null, meaning the request failed or the body was not JSON.
     */
    private static final String NETWORK_ERROR = "网络异常，请稍后再试";
    /** Time between two questions about the order's state. */
    private static final long STATE_INTERVAL = 3000L;

    private Activity activity;
    private ChargeInfo info;
    private PayListener listener;
    /**
     * Delayed poll runnables are posted here, so they run on the main thread like the clicks that
     * change stateRound.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set up only by showDialog once an order exists; goBack, closeDialog and polling all assume
     * it is present.
     */
    private Dialog dialog;
    private TextView titleView;
    private View backView;
    private FrameLayout contentLayout;
    /**
     * Decides what goBack does: on the pay-way page it asks to cancel, elsewhere it returns to
     * that page.
     */
    private BaseChargeView currentPage;
    /**
     * Created once per dialog as the home page; its selected coupon id is read for every pay
     * request.
     */
    private ChargeListView chargeListView;
    /**
     * Created on the first QR payment and reused afterwards; closeDialog checks it for null
     * because card or app payments never create it.
     */
    private ScanCodeView scanCodeView;
    /** Asking for the order's state goes on only while its round is the current one. */
    private int stateRound;

    /**
     * Answer of one request to the billing server, on the main thread; null when it failed.
     */
    private interface Reply {
        void onReply(JSONObject json);
    }

    public void showPay(Activity activity, ChargeInfo info, PayListener listener) {
        this.activity = activity;
        this.info = info;
        this.listener = listener;
        // Set before any charge view is built, so the pages can lay themselves out for the current
        // orientation.
        ScreenFitUtils.isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        Map params = baseParams("create");
        params.put("username", info.username);
        params.put("channel", info.channel);
        params.put("sunchannel", info.sunChannel);
        params.put("orderid", info.orderId);
        params.put("amount", info.amount);
        params.put("productid", info.productId);
        params.put("productname", info.productName);
        params.put("productdesc", info.productDesc);
        params.put("roleid", info.roleId);
        params.put("rolename", info.roleName);
        params.put("serverid", info.serverId);
        params.put("servername", info.serverName);
        params.put("ldcoinrecharge", info.isLdCoinRecharge);
        post(params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                onOrderCreated(json);
            }
        });
    }

    private void onOrderCreated(JSONObject json) {
        if (json == null) {
            showFailure(NETWORK_ERROR);
            return;
        }
        // A missing code counts as 1, so an answer without a code is treated as a failure rather
        // than success.
        int code = json.optInt("code", 1);
        if (code == -4) {
            // The account has to pass real-name verification first; the listener retries.
            listener.callback(-4, info.orderId, info.productName, info.amount, json.optString("msg"));
            return;
        }
        if (code != 0) {
            showFailure(json.optString("msg"));
            return;
        }
        // Kept in info so the pages can show amounts and coupons, and so pay and query requests
        // can send billNo.
        ChargeInfo.Order order = new ChargeInfo.Order();
        order.billNo = json.optString("billNo");
        order.realamount = json.optString("realamount");
        order.totalCoins = json.optString("totalCoins");
        order.couponsList = parseCoupons(json.optJSONArray("coupons"));
        info.order = order;
        showDialog();
    }

    /**
     * A null array gives an empty list and non-object entries are skipped; missing fields take the
     * opt defaults ("" for strings, 0 for ints, false for booleans).
     */
    private static List parseCoupons(JSONArray array) {
        List list = new ArrayList();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ChargeInfo.Coupons coupons = new ChargeInfo.Coupons();
            coupons.couponLogId = item.optString("couponLogId");
            coupons.number = item.optString("number");
            coupons.type = item.optInt("type");
            coupons.name = item.optString("name");
            coupons.desc = item.optString("desc");
            coupons.condition = item.optString("condition");
            coupons.couponRight = item.optString("couponRight");
            coupons.remainingAmount = item.optInt("remainingAmount");
            coupons.realAmount = item.optString("realAmount");
            coupons.isAvailable = item.optBoolean("isAvailable");
            coupons.hasDeadline = item.optBoolean("hasDeadline");
            coupons.deadline = item.optString("deadline");
            list.add(coupons);
        }
        return list;
    }

    /**
     * Closing the message reports the failure.
     */
    private void showFailure(final String msg) {
        // The failure is reported with code 1 only after the user closes the message, with the
        // server's text or the network message.
        ChargeDialog.create(activity, msg, new ActionCallback() {
            @Override
            public void onAction() {
                listener.callback(1, info.orderId, info.productName, info.amount, msg);
            }
        }).show();
    }

    private void showDialog() {
        dialog = new Dialog(activity, ResourceUtil.getId(activity, "style", "kkk_gift_dialog"));
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getId(activity, "layout", "ld_charge_dialog"), null);
        titleView = (TextView) ResourceUtil.findView(activity, "charge_title", root);
        backView = ResourceUtil.findView(activity, "charge_back", root);
        contentLayout = (FrameLayout) ResourceUtil.findView(activity, "charge_content", root);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ResourceUtil.findView(activity, "charge_close", root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askCancel();
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        // Back is consumed on both key down and key up but acts only on up, so a single press
        // moves just one step.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    goBack();
                }
                return true;
            }
        });
        // Passing this as the event listener routes item, coupon and pay clicks from the page back
        // into this class.
        chargeListView = new ChargeListView(activity, info, this);
        showPage(chargeListView);
        dialog.show();
    }

    private void showPage(BaseChargeView page) {
        currentPage = page;
        contentLayout.removeAllViews();
        contentLayout.addView(page);
        titleView.setText(page.getTitle());
        // The back arrow is hidden on the pay-way page, where the close button and the back key
        // both lead to askCancel.
        backView.setVisibility(page == chargeListView ? View.GONE : View.VISIBLE);
    }

    /**
     * From the coupon or QR page back to the pay ways; from the pay ways, asks to give up.
     */
    private void goBack() {
        if (currentPage == chargeListView) {
            askCancel();
            return;
        }
        // Leaving the QR page stops its countdown and starts a new round; if a poll of round 3 is
        // in flight, stateRound becomes 4 and that poll's reply is dropped.
        if (currentPage == scanCodeView) {
            scanCodeView.stopCountdown();
            stateRound++;
        }
        showPage(chargeListView);
    }

    private void askCancel() {
        new ConfirmDialog(activity, "确定放弃本次支付吗？", new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                // A refusal leaves the dialog and any polling untouched; only a confirmation
                // closes the dialog and reports code 2.
                if (result) {
                    closeDialog();
                    listener.callback(2, info.orderId, info.productName, info.amount, "取消支付");
                }
            }
        }).show();
    }

    private void closeDialog() {
        // Incremented first so that any poll already scheduled or in flight sees a stale round and
        // stops.
        stateRound++;
        if (scanCodeView != null) {
            scanCodeView.stopCountdown();
        }
        dialog.dismiss();
    }

    @Override
    public void onItemClick(int item) {
        if (item == 106) {
            // A fresh coupon page is built on each visit; its choice comes back through
            // onCouponsChange.
            showPage(new CouponsView(activity, info, this));
        } else if (item == 107) {
            // The QR code expired: it can no longer be paid, so stop asking.
            stateRound++;
        }
    }

    @Override
    public void onCouponsChange(ChargeInfo.Coupons coupons) {
        // The coupon goes to the pay-way page and its id is copied to info before that page is
        // shown again.
        chargeListView.selectCoupon(coupons);
        info.couponsId = chargeListView.getCouponsId();
        showPage(chargeListView);
    }

    /**
     * Asks for the LD coins still missing through the SDK's own LD-coin top-up.
     */
    @Override
    public void onPayLdBit(int shortfall) {
        Intent intent = new Intent("com.ld.show_user_center");
        // Limiting the broadcast to the app's own package keeps the top-up request inside this
        // app; the shortfall travels in the extra "ldbit".
        intent.setPackage(activity.getPackageName());
        intent.putExtra("ldbit", shortfall);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onPayClick(final int payType) {
        // The pay request names the created order by billNo, sends the pay way as a string and
        // includes the coupon id selected on the pay-way page.
        Map params = baseParams("pay");
        params.put("billno", info.order.billNo);
        params.put("paytype", String.valueOf(payType));
        params.put("couponsid", chargeListView.getCouponsId());
        post(params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                onPayAnswer(payType, json);
            }
        });
    }

    /**
     * An answer can end five ways: no JSON shows the network message, a non-zero code shows the
     * server's message, status "paid" finishes at once, way 7 shows the QR page, and any other way
     * opens payUrl. Only the last two go on to start polling.
     */
    private void onPayAnswer(int payType, JSONObject json) {
        if (json == null) {
            ChargeDialog.showMessage(activity, NETWORK_ERROR);
            return;
        }
        if (json.optInt("code", 1) != 0) {
            ChargeDialog.showMessage(activity, json.optString("msg"));
            return;
        }
        if ("paid".equals(json.optString("status"))) {
            onPaid(payType);
            return;
        }
        // The QR page is reused; stopping the old countdown first keeps two timers from running
        // when a code is requested again.
        if (payType == 7) {
            if (scanCodeView == null) {
                scanCodeView = new ScanCodeView(activity);
            } else {
                scanCodeView.stopCountdown();
            }
            scanCodeView.setPayType(payType, this);
            scanCodeView.showQrCode(json.optString("qrContent"), null);
            showPage(scanCodeView);
        } else {
            // The WeChat or Alipay payment address opens in the app that handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("payUrl"))));
        }
        // The new round supersedes every earlier one, so only the latest payment attempt is
        // polled.
        stateRound++;
        askState(stateRound, payType);
    }

    /**
     * Polls "query" every STATE_INTERVAL (3000 ms) and reschedules itself with the same round
     * after any reply that is not paid, including failed requests. It stops only when the round
     * changes, the dialog is hidden before a send, or the order is paid.
     */
    private void askState(final int round, final int payType) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked before sending, so a cancelled or closed payment makes no further
                // request.
                if (round != stateRound || !dialog.isShowing()) {
                    return;
                }
                Map params = baseParams("query");
                params.put("billno", info.order.billNo);
                post(params, new Reply() {
                    @Override
                    public void onReply(JSONObject json) {
                        // Checked again because the round can change while the request is out, for
                        // example when the user leaves the QR page.
                        if (round != stateRound) {
                            return;
                        }
                        if (json != null && json.optInt("code", 1) == 0 && "paid".equals(json.optString("status"))) {
                            onPaid(payType);
                        } else {
                            askState(round, payType);
                        }
                    }
                });
            }
        }, STATE_INTERVAL);
    }

    /**
     * closeDialog ends polling by bumping the round; the pay way is then saved as the default for
     * next time, the success dialog is shown and code 0 is reported.
     */
    private void onPaid(int payType) {
        closeDialog();
        // Way 6 (the coupon covers everything) is no pay way of the grid.
        if (payType != 6) {
            ChargeTypePrefs.setDefaultPayType(activity, payType);
        }
        ChargeDialog.createSuccess(activity, null, null).show();
        listener.callback(0, info.orderId, info.productName, info.amount, "支付成功");
    }

    /**
     * Every request (create, pay, query) carries the action together with the uid and game id of
     * the current charge info.
     */
    private Map baseParams(String action) {
        Map params = new HashMap();
        params.put("action", action);
        params.put("uid", info.uid);
        params.put("gameid", info.gameId);
        return params;
    }

    /**
     * The login server's address with the charge path, e.g. http://host/login gives
     * http://host/charge.
     */
    private static String chargeUrl() {
        AccountConfig config = AccountConfig.getInstance();
        Uri loginUri = Uri.parse(config.getLoginUrl());
        // Only the scheme and authority of the login URL are kept, so its own path and query are
        // dropped while a port survives as part of the authority.
        return loginUri.getScheme() + "://" + loginUri.getAuthority() + config.getChargePath();
    }

    /**
     * Sends the params as a form on the SDK's network pool and hands the JSON answer back on the
     * main thread.
     */
    private void post(final Map params, final Reply reply) {
        AsyncHttp.execute(new BackgroundTask() {
            private JSONObject answer;

            @Override
            public void doInBackground() {
                // This runs on the network pool, and the URL is built again for each request from
                // the current config.
                HttpRequest request = new HttpRequest(chargeUrl());
                request.setParams(params);
                HttpResponse response = HttpClient.request(request);
                // A null response or a body that is not JSON leaves answer null, which every Reply
                // treats as a failed request.
                if (response != null) {
                    try {
                        answer = new JSONObject(response.getBody());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPostExecute() {
                // The answer is handed over in onPostExecute, so the Reply handlers run outside
                // the background work and can touch the views.
                reply.onReply(answer);
            }
        });
    }
}
