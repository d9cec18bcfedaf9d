/*
 * Singleton that drives the external login flow. startLogin keeps the activity, login type and
 * listener, then launches an installed login activity or lets PluginInfoCallback choose between
 * launchLoginActivity and showLoginDialog. handleLoginResult turns the returned Intent into an
 * AccountManager login result or a failure reported through the listener. login repeats the last
 * request.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialog.ApkInstallDialog;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.sdk.common.util.TripleDesUtil;

public class LoginManager {
    private static LoginManager instance;
    private String loginType;
    private ApkInstallDialog loginDialog;
    /**
     * Set by showLoginDialog for an auto_login request. It makes login() pick qq or wx from the
     * saved session.
     */
    private boolean autoLogin;
    private Activity activity;
    private View.OnClickListener listener;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login() {
        if (!autoLogin) {
            startLogin(activity, loginType, listener);
            return;
        }
        Session curSession = AccountFileSystem.getInstance().autoLoadUser(activity);
        if (curSession != null) {
            // The saved session's autoLogin is cleared and written back before relaunching.
            curSession.autoLogin = 0;
            AccountFileSystem.getInstance().syncSaveUserData(activity, curSession);
            // Login way 3 is the value handleLoginResult records for qq. Any other way, or no
            // saved session, falls back to wx.
            if (curSession.loginWay == 3) {
                startLogin(activity, "qq", listener);
                return;
            }
        }
        startLogin(activity, "wx", listener);
    }

    public void startLogin(Activity activity, String loginType, View.OnClickListener listener) {
        try {
            this.activity = activity;
            this.loginType = loginType;
            this.listener = listener;
            final Intent intent = new Intent();
            intent.setClassName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity");
            // If the first login package's activity isn't installed, plugin info is fetched
            // asynchronously and PluginInfoCallback chooses between launching and the install
            // dialog.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                launchLoginActivity(intent);
            } else {
                AccountManager.getInstance().fetchLDQInfo(new PluginInfoCallback(this, intent, activity));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void showLoginDialog(String url) {
        // The tag-104 click fires before the dialog appears, even when a dialog is already
        // showing.
        if (loginType.equals("auto_login") && listener != null) {
            autoLogin = true;
            View autoLoginView = new View(activity);
            autoLoginView.setTag(104);
            autoLoginView.setOnClickListener(listener);
            autoLoginView.performClick();
        }
        // A new install dialog is created only if none is showing, so repeated calls don't stack
        // dialogs.
        if (loginDialog == null || !loginDialog.isShowing()) {
            loginDialog = new ApkInstallDialog(activity, ResourceUtil.getIdentifier(activity, "style", "kkk_gift_dialog"));
            loginDialog.showInstallDialog(activity, loginType, url);
        }
    }

    void launchLoginActivity(Intent intent) {
        intent.putExtra("login_type", loginType);
        intent.putExtra("game_id", AccountManager.getInstance().getGameId());
        intent.putExtra("channel_id", AccountManager.getInstance().getChannelId());
        intent.putExtra("sun_channel_id", AccountManager.getInstance().getSunChannelId());
        intent.putExtra("appSecret", LdSdkManger.getInstance().getAppSecret());
        intent.putExtra("packageName", activity.getPackageName());
        intent.setPackage(activity.getPackageName());
        // Request code 1123 marks this activity result. The install dialog is closed once the
        // login activity has been launched.
        activity.startActivityForResult(intent, 1123);
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    public void handleLoginResult(Intent data) {
        try {
            // A missing code reads as -2, which matches neither the success branch nor the -1
            // branch, so nothing happens.
            int code = data.getIntExtra("code", -2);
            String desc = data.getStringExtra("desc");
            String secretKey = data.getStringExtra("secretKey");
            String resultLoginType = data.getStringExtra("login_type");
            String resultText = data.getStringExtra("result");
            AccountInfo lastAccountInfo = new AccountInfo();
            // A missing login_type throws here and ends in the catch, which reports a generic
            // failure.
            if (resultLoginType.equals("qq")) {
                lastAccountInfo.loginWay = 3;
                lastAccountInfo.userName = "QQ账号登录";
            } else if (resultLoginType.equals("wx")) {
                lastAccountInfo.loginWay = 4;
                lastAccountInfo.userName = "微信账号登录";
            } else {
                // For other types the user name and login way come from the saved session, or stay
                // unset when there is none.
                Session session = AccountFileSystem.getInstance().autoLoadUser(activity);
                if (session != null) {
                    lastAccountInfo.userName = session.userName;
                    lastAccountInfo.loginWay = session.loginWay;
                }
            }
            if (code == 1 || code == 0) {
                if (secretKey != null && !secretKey.equals("")) {
                    // With a secret key the result is decrypted twice: first with the built-in
                    // TripleDesUtil key, then with the returned key.
                    resultText = TripleDesUtil.decrypt(TripleDesUtil.decrypt(resultText, TripleDesUtil.secretKey), secretKey);
                }
                AccountManager.getInstance().setLoginResult(resultText, lastAccountInfo);
                return;
            }
            if (code == -1) {
                showLoginFailure(desc);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showLoginFailure("登录失败");
        }
    }

    void showLoginFailure(String desc) {
        // Without a stored listener, neither the tag-11 click nor the toast happens.
        if (listener != null) {
            View loginFailView = new View(activity);
            loginFailView.setTag(11);
            loginFailView.setOnClickListener(listener);
            loginFailView.performClick();
            LdToastUitl.ToastMessage(activity, desc);
        }
    }
}
