/*
 * Base for the account pages: it holds a root view inflated from a layout looked up by name, and
 * it turns register and login results into the next screen. Navigation goes out through the page's
 * shared click listener. It either goes through LoginHelper or builds a throwaway View tagged with
 * an integer and calls performClick, so the listener routes it as if a control with that tag were
 * tapped. Both result handlers return false when the result did not lead on to a next step.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.LoginHelper;
import com.ld.sdk.ReportManager;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.report.RegInfo;
import com.ld.sdk.account.session.SessionStore;
import com.ld.sdk.account.ui.dialog.LoginVerifyDialog;

public class BaseView {
    public View rootView;

    public BaseView(Context context) {
        rootView = new View(context);
    }

    /**
     * Resolves the layout id by name in the activity's package. Inflating with a null parent
     * leaves rootView unattached, so it appears only once the owner adds it to a container.
     */
    public BaseView(Activity activity, String layoutName) {
        rootView = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName()), null);
    }

    /**
     * Only code 1000 counts as success: it stores a logged-in session built from accountInfo and
     * then navigates, returning true. Any other code only shows msg as a toast and returns false.
     * For step 4 the phone number becomes the stored userName; for any other step the account
     * userName does.
     */
    protected boolean handleRegisterResult(Activity activity, int step, int code, String msg, AccountInfo accountInfo, View.OnClickListener listener) {
        boolean result = false;
        String userName;
        if (code != 1000) {
            LoginHelper.toastMessage(activity, msg);
        } else {
            Session userInfo = new Session();
            userInfo.isLogin = true;
            userInfo.autoLogin = 1;
            userInfo.loginWay = 0;
            if (step == 4) {
                userName = accountInfo.phone;
            } else {
                userName = accountInfo.userName;
            }
            userInfo.userName = userName;
            userInfo.password = accountInfo.password;
            userInfo.loginInfo = accountInfo.loginInfo;
            // The pages shown next read this user back at once, before the background save has
            // run, so the session row is written here first.
            SessionStore.getInstance(activity).saveSession(userInfo);
            // Then the same session is also written to the account file store.
            AccountFileSystem.getInstance().syncSaveUserData(activity, userInfo);
            // Step 1 hands navigation to LoginHelper. Every other step sends tag 80 to the
            // listener through a synthetic click.
            if (step == 1) {
                LoginHelper.handleLoginAction(step, activity, msg, listener);
            } else {
                View view = new View(activity);
                view.setTag(Integer.valueOf(80));
                view.setOnClickListener(listener);
                view.performClick();
            }
            result = true;
        }
        return result;
    }

    /**
     * Sorts a login result by code. Codes 1001 to 1004 only toast msg, and code 2 passes the
     * result straight to AccountManager; both return false. Every other code returns true: 3005,
     * 3004 and 3003 each branch to another page or dialog, and any remaining code completes the
     * login.
     */
    public boolean handleLoginResult(Activity activity, int step, int code, String msg, Session session, View.OnClickListener listener) {
        boolean result = true;
        if (code == 1001 || code == 1002 || code == 1003 || code == 1004) {
            LoginHelper.toastMessage(activity, msg);
            result = false;
        } else if (code == 2) {
            AccountManager.getInstance().onLoginResult(code, msg, session);
            result = false;
        } else {
            // Steps 1 and 2 reset hideBindPhone to 0 whatever code follows.
            if (step == 2 || step == 1) {
                session.hideBindPhone = 0;
            }
            if (code == 3005) {
                triggerStep50(activity, listener);
            } else if (code == 3004) {
                // With no mobile number, a LoginActivity host is finished, the session is flagged
                // with isVerifyPhone and page 43 is opened. BindPhoneView.setVerifyMode reads and
                // clears that flag. With a number, tag 60 is sent instead.
                if (session.mobile == null || session.mobile.equals("")) {
                    if (activity instanceof LoginActivity) {
                        activity.finish();
                    }
                    session.isVerifyPhone = true;
                    LoginActivity.startPage(activity, 43);
                } else {
                    triggerStep60(activity, listener);
                }
            } else if (code == 3003) {
                new LoginVerifyDialog(activity, step, 1, listener, null);
            } else {
                AccountManager.getInstance().onLoginResult(code, msg, session);

                // A loginflag of "1" also reports a registration to ReportManager before
                // navigating, with the method label chosen by whether step is 4.
                if (session.loginflag != null && session.loginflag.equals("1")) {
                    RegInfo regInfo = new RegInfo();
                    regInfo.account = session.userName;
                    regInfo.password = session.password;
                    regInfo.isSuccess = true;
                    regInfo.method = step == 4 ? "手机注册" : "账号注册";
                    ReportManager.getInstance().setRegister(regInfo);
                }

                LoginHelper.handleLoginAction(step, activity, msg, listener);
            }
        }
        return result;
    }

    // Dispatches the tag to the click listener as a navigation request
    protected void triggerStep50(Context context, View.OnClickListener onClickListener) {
        View view = new View(context);
        view.setTag(Integer.valueOf(50));
        view.setOnClickListener(onClickListener);
        view.performClick();
    }

    /**
     * Same synthetic-click dispatch as triggerStep50, but with tag 60.
     */
    protected void triggerStep60(Context context, View.OnClickListener onClickListener) {
        View view = new View(context);
        view.setTag(Integer.valueOf(60));
        view.setOnClickListener(onClickListener);
        view.performClick();
    }
}
