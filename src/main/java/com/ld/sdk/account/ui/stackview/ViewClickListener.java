package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Adapter that forwards every click to the page's static handler along with the activity it
 * was built with.
 */
class ViewClickListener implements OnClickListener {
    final BindPhoneTipsView owner;
    final Activity activity;

    ViewClickListener(BindPhoneTipsView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindPhoneTipsView.dispatchClick(this.owner, this.activity, v);
    }
}
