package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Opened with tag 33 by the user-agreement links of the registration pages; the agreement text
 * is part of the layout. The system back key is ignored on this page, so its own back button
 * returns to the page that opened it.
 */
public class UserAgreementView extends BaseView {
    private LinearLayout backLayout;

    public UserAgreementView(Activity activity, OnClickListener listener) {
        super(activity, "ld_user_agreement");
        this.backLayout = (LinearLayout) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "account_back"));
        // Tag 11 until show retags it from the link that opened the page.
        this.backLayout.setTag(11);
        this.backLayout.setOnClickListener(listener);
    }

    /**
     * viewId is the id of the clicked link: the account registration link goes back with tag 6,
     * the phone registration link with tag 8, anything else to account login with tag 11.
     */
    public void show(Activity activity, OnClickListener listener, int viewId) {
        // The ids compared are those of the two registration pages' agreement links.
        if (viewId == ResourceUtil.getResId(activity, "id", "register_user_show_agreement")) {
            this.backLayout.setTag(6);
        } else if (viewId == ResourceUtil.getResId(activity, "id", "register_phone_show_agreement")) {
            this.backLayout.setTag(8);
        } else {
            this.backLayout.setTag(11);
        }
        // Rebinding on each show lets the listener passed in replace the one given at
        // construction.
        this.backLayout.setOnClickListener(listener);
    }
}
