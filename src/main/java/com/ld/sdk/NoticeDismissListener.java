package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.ui.dialog.DismissCallback;

/**
 * Carries the original login code so each dismissed dialog restarts showNextNotice with the same
 * type. That chain is how the queue advances.
 */
class NoticeDismissListener implements DismissCallback {
    final SdkApiImpl sdkApi;
    final Activity activity;
    final int requestCode;

    NoticeDismissListener(SdkApiImpl sdkApiImpl, Activity activity, int type) {
        this.sdkApi = sdkApiImpl;
        this.activity = activity;
        this.requestCode = type;
    }

    @Override
    public void onDismissed(boolean flag) {
        sdkApi.showNextNotice(activity, requestCode);
    }
}
