package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Adapter that forwards every click to the dispatcher's static handler along with the activity it
 * was built with.
 */
class ViewClickListener implements OnClickListener {
    final StackViewDispatcher owner;
    final Activity activity;

    ViewClickListener(StackViewDispatcher owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StackViewDispatcher.dispatchClick(this.owner, this.activity, v);
    }
}
