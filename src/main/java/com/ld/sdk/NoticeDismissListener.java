package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.ui.dialog.DismissCallback;

/**
 * Carries the original login code so each dismissed dialog restarts showNextNotice with the same
 * code. That chain is how the queue advances.
 */
class NoticeDismissListener implements DismissCallback {
    final SdkApiImpl sdkApi;
    final Activity activity;
    final int loginCode;

    NoticeDismissListener(SdkApiImpl sdkApiImpl, Activity activity, int loginCode) {
        this.sdkApi = sdkApiImpl;
        this.activity = activity;
        this.loginCode = loginCode;
    }

    @Override
    public void onDismissed(boolean handled) {
        sdkApi.showNextNotice(activity, loginCode);
    }
}
