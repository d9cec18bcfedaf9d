/*
 * Quick-register page built from the ld_fast_register_account layout. Construction binds the
 * fields and fills both with random text, so a user can register without typing anything. Clicks
 * on its register and back controls go to the listener the caller supplies. The package-private
 * onRegisterResult is the entry point for the outcome, and it receives the same progress dialog
 * and AccountInfo that submitRegister passed to the result listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Quick-register screen that prefills a random user name and password; its buttons forward clicks
 * to the listener passed in, whose register tag (25) calls submitRegister.
 */
public class FastRegisterView extends BaseView {
    private OnClickListener clickListener;
    private EditText usernameEdit;
    private EditText passwordEdit;

    /**
     * The listener is stored before bindViews runs, because bindViews attaches it to the buttons;
     * swapping the two lines would wire the buttons to null. bindViews also looks up children in
     * rootView, so the base constructor must already have set rootView up from the layout name.
     */
    public FastRegisterView(Activity activity, OnClickListener listener) {
        super(activity, "ld_fast_register_account");
        this.clickListener = listener;
        this.bindViews(activity);
    }

    private void bindViews(Context context) {
        this.usernameEdit = (EditText)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "register_account_username"));
        this.passwordEdit = (EditText)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "register_account_password"));
        // Each field gets its own randomText call, so the name and password are generated
        // separately, and the user can still edit either one before submitting.
        this.usernameEdit.setText(CommonUtil.randomText());
        this.passwordEdit.setText(CommonUtil.randomText());
        TextView agreementText = (TextView)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "register_account_agreement"));
        Button registerButton = (Button)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "register_account_register"));
        registerButton.setTag(25);
        registerButton.setOnClickListener(this.clickListener);
        LinearLayout backLayout = (LinearLayout)this.rootView.findViewById(ResourceUtil.getResId(context, "id", "account_back"));
        backLayout.setTag(11);
        backLayout.setOnClickListener(this.clickListener);
    }

    /**
     * Registers the generated name and password by account name (regType 10); the result is
     * handled as account registration (step 1), which shows the new account.
     */
    public void submitRegister(Activity activity, Dialog progress) {
        AccountInfo info = new AccountInfo();
        info.userName = this.usernameEdit.getText().toString();
        info.password = this.passwordEdit.getText().toString();
        // The page has no confirm field, so the confirmation is copied from the password and the
        // two always match.
        info.confirmNewPwd = info.password;
        // The same AccountInfo is also handed to the result listener, so the result handling gets
        // the values that were actually submitted, even if the fields are edited afterwards.
        AccountManager.getInstance().register(activity, info, new FastRegisterResultListener(this, progress, activity, info), 10);
    }

    final void onRegisterResult(Activity activity, Dialog progress, int code, String message, AccountInfo info) {
        // The caller's progress dialog is closed first, so it is gone before handleRegisterResult
        // shows whatever comes next.
        progress.dismiss();
        this.handleRegisterResult(activity, 1, code, message, info, this.clickListener);
    }
}
