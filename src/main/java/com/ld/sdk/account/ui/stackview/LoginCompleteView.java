/*
 * Shows the last saved user while an animation runs, then logs that user in automatically after
 * 1500 ms unless cancelled. showLoginComplete loads the user from AccountFileSystem and posts
 * AutoLoginTask on the root view. autoLogin then either routes loginWay 3 or 4 through the click
 * listener or calls loginWithVerify, and LoginCallback receives the result. The finished flag is
 * the shared guard: cancelAutoLogin and returnToAccount set it so that autoLogin does nothing.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.FunnelReporter;
import com.ld.sdk.common.util.ResourceUtil;

public class LoginCompleteView extends BaseView {
    Activity activity;
    /**
     * Read by autoLogin; once it is true, the delayed task becomes a no-op.
     */
    private boolean finished;
    private Activity hostActivity;
    private LoginListener loginListener = new LoginCallback(this);
    private Runnable delayedTask;
    private Session session;
    private TextView usernameView;
    View.OnClickListener clickListener;

    public LoginCompleteView(Activity activity, View.OnClickListener onClickListener) {
        super(activity, "ld_login_complete");
        this.clickListener = onClickListener;
        this.activity = activity;
        initViews(activity, onClickListener);
        // finished is still false here, so construction always schedules an auto-login.
        showLoginComplete(this.finished);
    }

    public void showLoginComplete(boolean finished) {
        this.finished = finished;
        FunnelReporter.reportFunnel(1001, 1);
        // The loaded session is what autoLogin copies into its request when the task fires.
        session = AccountFileSystem.getInstance().autoLoadUser(activity);
        usernameView.setText(this.session.userName);
        delayedTask = new AutoLoginTask(this);
        // Each call posts a new task and overwrites delayedTask, so cancelAutoLogin removes only
        // the most recent one.
        rootView.postDelayed(this.delayedTask, 1500);
    }

    private void initViews(Activity activity, View.OnClickListener clickListener) {
        this.hostActivity = activity;
        usernameView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_username"));
        ((AnimationDrawable) ((ImageView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "loading_img"))).getDrawable()).start();
        TextView textView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_change_account"));
        textView.setTag(Integer.valueOf(1));
        textView.setOnClickListener(clickListener);
    }

    public void autoLogin() {
        if (!finished) {
            AccountInfo userInfo = new AccountInfo();
            userInfo.userName = session.userName;
            userInfo.password = session.password;
            userInfo.loginWay = session.loginWay;
            userInfo.loginInfo = session.loginInfo;
            // For loginWay 3 or 4 it sends tag 103 through the listener and parks loginListener in
            // AccountManager as the pending listener instead of logging in here.
            if (session.loginWay == 3 || session.loginWay == 4) {
                View view = new View(hostActivity);
                view.setTag(Integer.valueOf(103));
                view.setOnClickListener(clickListener);
                view.performClick();
                AccountManager.getInstance().setPendingLoginListener(loginListener);
                return;
            }
            AccountManager.getInstance().loginWithVerify(activity, userInfo, loginListener);
        }
    }

    /**
     * Makes any pending auto-login a no-op, marks the session logged out and clears AccountManager
     * data before sending tag 11.
     */
    public void returnToAccount() {
        finished = true;
        session.isLogin = false;
        AccountManager.getInstance().clearData();
        View view = new View(activity);
        view.setTag(Integer.valueOf(11));
        view.setOnClickListener(clickListener);
        view.performClick();
    }

    /**
     * Both steps are needed: removing the callback drops the latest queued task, and the flag
     * blocks any other task still posted, such as one from an earlier showLoginComplete call.
     */
    public void cancelAutoLogin() {
        finished = true;
        rootView.removeCallbacks(delayedTask);
    }
}
