/*
 * Static helpers for the login screens: toasting results, running the verification-code button
 * countdown, and routing login outcomes. An outcome either finishes the login activity or becomes
 * a synthetic click on the caller's listener. That click is a throwaway View tagged 31 or 42 and
 * triggered with performClick, so the listener sees the tag and id.
 */
package com.ld.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class LoginHelper {
    /**
     * Seconds left on the countdown. It is static, so one value is shared by every countdown
     * button and by CountdownRunnable.
     */
    static int countdown = 60;

    public static void toastMessage(Activity activity, String desc) {
        if (desc != null) {
            LdToastUitl.ToastMessage(activity, desc);
        }
    }

    public static void toastAndStartCountdown(Activity activity, String desc, TextView getYzMTextView) {
        toastMessage(activity, desc);
        startCountdown(getYzMTextView);
    }

    public static void resetCountdown() {
        // Zero makes the next pending tick decrement to -1, which is <= 0, so that tick restores
        // the button and stops reposting.
        countdown = 0;
    }

    public static void startCountdown(TextView getYzMTextView) {
        // The button is greyed out and made unclickable, and the first tick fires after one
        // second.
        countdown = 60;
        getYzMTextView.setTextColor(Color.parseColor("#a9aba9"));
        getYzMTextView.setClickable(false);
        getYzMTextView.setText("已发送 (" + countdown + "s)");
        getYzMTextView.postDelayed(new CountdownRunnable(getYzMTextView), 1000);
    }

    public static boolean checkLoginResult(Activity activity, int code, String desc) {
        if (code != ResultCode.Result_Success) {
            toastMessage(activity, desc);
            return false;
        }
        return true;
    }

    public static void handleLoginAction(int step, Activity activity, String desc, View.OnClickListener listener) {
        // 3 is a login without a phone: it goes on to the phone check below, which opens the hub
        // (tag 31) unless the player hid the bind reminder.
        if (step == 4) {
            toastAndFinishLogin(activity, desc);
            return;
        }
        if (step == 0) {
            toastAndFinishLogin(activity, desc);
            return;
        }
        Session session = AccountManager.getInstance().getCurSession();
        // Steps 1 and 2 open the hub regardless of the phone. A null mobile and an empty mobile
        // count the same.
        boolean openHub = step == 1 || step == 2 || ((session.mobile == null || session.mobile.equals("")) && session.hideBindPhone != 1);
        if (!openHub) {
            toastAndFinishLogin(activity, desc);
            return;
        }
        final View clickView = new View(activity);
        if (step == 1 || step == 2) {
            // Only steps 1 and 2 carry this id; all routes share tag 31.
            clickView.setId(ResourceUtil.getIdentifier(activity, "id", "id_show_password"));
        }
        clickView.setTag(31);
        clickView.setOnClickListener(listener);
        clickView.performClick();
    }

    public static void toastAndFinishLogin(Activity activity, String desc) {
        if (desc != null) {
            LdToastUitl.ToastMessage(activity, desc);
        }
        // Outside LoginActivity the message is shown but nothing is finished.
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    public static boolean checkResultAndClick(Activity activity, int result, String desc, View.OnClickListener listener) {
        if (result != ResultCode.Result_Success) {
            LoginHelper.toastMessage(activity, desc);
            return false;
        }
        final View clickView = new View(activity);
        // Success is routed as tag 42. On failure only the toast is shown and no click fires.
        clickView.setTag(42);
        clickView.setOnClickListener(listener);
        clickView.performClick();
        return true;
    }

    public static void showErrorToast(Activity activity, String desc) {
        toastMessage(activity, desc);
    }

    public static boolean launchLoginOnError(Activity activity, int code, String desc) {
        LoginHelper.toastMessage(activity, desc);
        // Always returns true, after toasting and handing code and desc to
        // LoginActivity.finishWithResult.
        LoginActivity.finishWithResult(activity, code, desc);
        return true;
    }
}
