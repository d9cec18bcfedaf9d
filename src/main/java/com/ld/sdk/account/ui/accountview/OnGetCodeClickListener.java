package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

/**
 * Get-code button of the bind/change phone page: the unbind code for the old number in step one,
 * otherwise the bind code for the entered number.
 */
class OnGetCodeClickListener implements View.OnClickListener {
    final UnbindPhoneView owner;
    final Activity activity;

    OnGetCodeClickListener(UnbindPhoneView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same test as the bind button reads from that button's text, so both must use the same
        // label.
        if (owner.isUnBandPhone && "下一步".equals(owner.bindPhone.getText().toString())) {
            owner.unBindWaitCode(activity);
        } else {
            owner.bindWaitCode(activity);
        }
    }
}
