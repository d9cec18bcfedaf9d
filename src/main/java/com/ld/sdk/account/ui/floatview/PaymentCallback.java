/*
 * Pay callback that shows the error message as a toast on the account manager's current activity,
 * whatever the status.
 */
package com.ld.sdk.account.ui.floatview;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.common.util.LdToastUitl;

class PaymentCallback implements PayCallback {
    final PaymentTask task;

    PaymentCallback(PaymentTask task, AccountManager sdk) {
        this.task = task;
        this.sdk = sdk;
    }

    final AccountManager sdk;

    @Override
    public void callback(int status, String userId, String amount, String productName, String errMsg) {
        LdToastUitl.ToastMessage(this.sdk.getActivity(), errMsg);
    }
}
