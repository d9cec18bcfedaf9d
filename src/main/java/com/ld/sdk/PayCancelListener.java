/*
 * Action callback of the message dialog built by showPayMessage. When the action fires it reports
 * -1 with empty order, product and price fields and the dialog's own message.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.ui.dialog.ActionCallback;

final class PayCancelListener implements ActionCallback {
    final PayCallback callback;
    final String message;

    PayCancelListener(PayCallback payCallback, String message) {
        this.callback = payCallback;
        this.message = message;
    }

    @Override
    public void onAction() {
        callback.callback(-1, "", "", "", message);
    }
}
