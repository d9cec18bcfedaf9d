package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

/**
 * Button of the bind/change phone page: in step one (a number on file, button "下一步") it unbinds
 * the old number, otherwise it binds the entered one.
 */
class OnBindPhoneClickListener implements View.OnClickListener {
    final UnbindPhoneView owner;
    final Activity activity;
    final View.OnClickListener clickListener;

    OnBindPhoneClickListener(UnbindPhoneView owner, Activity activity, View.OnClickListener clickListener) {
        this.owner = owner;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The step is read from the button's text. If the "下一步" label changes, every click goes to
        // binding.
        if (owner.isUnBandPhone && "下一步".equals(owner.bindPhone.getText().toString())) {
            owner.unbindPhone(activity, clickListener);
        } else {
            owner.bingPhone(activity, clickListener);
        }
    }
}
