/*
 * Holds one process-wide SDK implementation behind a lazily created singleton and forwards each
 * game-facing call to it. init picks the implementation once: a plugin instance when PluginLoader
 * reports a plugin config, otherwise the built-in SdkApiImpl. Until init runs, and again after
 * DoRelease clears it, every forwarding method does nothing and the query methods return null, an
 * empty string or false. Callers must therefore call init before the other instance methods; the
 * static showLdPayment is the exception, as it goes straight to SdkApiImpl.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

public class LdSdkManger {

    /**
     * The chosen implementation; while it is null every forwarding method is a no-op.
     */
    private ISdkApi impl;

    private LdSdkManger() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the static field it
     * reads is declared below.
     */
    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    private static LdSdkManger instance = null;

    /**
     * Runs only while impl is null, so a second call is ignored, including its callback, until
     * DoRelease resets the field.
     */
    public void init(Activity context, LdInfo info, InitCallBack back) {
        if (impl == null) {
            try {
                // 是否有插件
                if (PluginLoader.getInstance().loadPluginConfig(context)) {
                    impl = (ISdkApi) PluginLoader.getInstance()
                            .loadPluginInstance(context);
                }
            } catch (Exception e) {
                // Any failure while loading the plugin or casting it to ISdkApi falls back to the
                // built-in implementation instead of leaving the SDK unset.
                e.printStackTrace();
                impl = null;
            }

            if (impl == null) {
                impl = new SdkApiImpl();
            }
            impl.init(context, info, back);
        }
    }

    public void showLoginView(Activity activity, LoginCallBack back) {
        if (impl != null) {
            // The manager always passes false for the interface's isExitApp flag.
            impl.showLoginView(activity, false, back);
        }
    }

    public void silentLogin(Activity activity, LoginCallBack back) {
        if (impl != null) {
            impl.loginSilence(activity, back);
        }

    }

    public void showReLoginView(Activity activity, LoginCallBack back) {
        if (impl != null) {
            impl.showReLoginView(activity, back);
        }
    }

    /**
     * 释放资源
     *
     * @param context
     */
    public void DoRelease(Context context) {
        if (impl != null) {
            impl.DoRelease(context);
            // Clearing the field lets a later init choose and initialize an implementation again.
            impl = null;
        }
    }

    /**
     * 显示支付方式选择页
     *
     * @param activity
     * @param payInfo
     * @param callback
     */
    public void showChargeView(Activity activity, LdPayInfo payInfo,
                               PayCallback callback) {
        if (impl != null) {
            impl.showChargeView(activity, payInfo, callback);
        }
    }

    /**
     * 显示退出游戏弹框
     *
     * @param activity
     * @param back
     */
    public void showExitView(Activity activity, ExitCallBack back) {
        if (impl != null) {
            impl.showExitView(activity, back);
        }

    }

    /**
     * 显示悬浮窗
     *
     * @param activity
     */
    public void showFloatView(Activity activity) {
        if (impl != null) {
            impl.showFloatWindow(activity, true);
        }
    }

    public void hideFlowView(Activity context) {
        if (impl != null) {
            impl.showFloatWindow(context, false);
        }
    }

    public void enterGame(Context context, LdGameInfo info,
                          EntryCallback callback) {
        if (impl != null) {
            impl.enterGame(context, info, callback);
        }

    }

    public void onCreate(Activity context) {
    }

    public void onResume(Activity context) {
        // The lifecycle hooks tie the floating window to the host activity: it is shown on resume
        // and hidden on pause.
        getInstance().showFloatView(context);
    }

    public void onPause(Activity context) {
        getInstance().hideFlowView(context);
    }

    public void onDestroy(Activity context) {

    }

    public LdUserInfo getUserInfo() {
        return impl != null ? impl.getUserInfo() : null;
    }

    /**
     * 支付方法
     *
     * @param activity
     * @param gameId
     * @param channel
     * @param sunChannel
     * @param appSecret
     * @param userName
     * @param uid
     * @param ldPayInfo
     * @param callBack 支付结果回调
     */
    public static void showLdPayment(Activity activity, String gameId,
                                     String channel, String sunChannel, String appSecret,
                                     String userName, String uid, LdPayInfo ldPayInfo,
                                     PayCallback callBack) {

        // Static and independent of init: it calls SdkApiImpl directly with caller-supplied
        // credentials, even when a plugin implementation is active.
        SdkApiImpl.startPay(activity, gameId, channel, sunChannel,
                appSecret, userName, uid, ldPayInfo, callBack);
    }

    /**
     * 实名认证弹框
     *
     * @param listener
     */
    public void verifyIdCard(VerifyIdCardListener listener) {
        if (impl != null) {
            impl.showVerifyDialog(listener);
        }
    }

    public String getAppSecret() {
        // Returns an empty string, not null, before init.
        return null == impl ? "" : impl.getAppSecret();
    }

    public boolean isInit() {
        return null != impl && impl.isInit();
    }

    public boolean isLogin() {
        return null != impl && impl.isLogin();
    }

    public void closeDialog() {
        if (impl != null) {
            impl.closeDialog();
        }
    }


}
