/*
 * Resets the login page's dropdown arrow to its down image whenever the account popup closes,
 * whether by a selection, a toggle or a touch outside, so the icon matches the popup state.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.widget.PopupWindow.OnDismissListener;

import com.ld.sdk.common.util.ResourceUtil;

class PopupDismissListener implements OnDismissListener {
    final LoginAccountView owner;
    final Activity activity;

    PopupDismissListener(LoginAccountView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.owner.arrowImage.setImageResource(ResourceUtil.getResId(this.activity, "drawable", "ld_login_register_arrow_down"));
    }
}
