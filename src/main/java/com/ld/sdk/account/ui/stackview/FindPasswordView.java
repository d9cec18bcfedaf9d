package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Find-password screen: phone, SMS code and new password. Buttons carry the tags the shared click
 * listener uses: 12 gets the code (told apart by this button's id), 30 submits.
 */
public class FindPasswordView extends BaseView {
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private LinearLayout backLayout;
    /**
     * The text that shows the countdown once a code has been sent.
     */
    TextView getCodeView;
    Activity activity;
    OnClickListener clickListener;

    public FindPasswordView(Activity activity, OnClickListener listener) {
        super(activity, "ld_find_password");
        this.activity = activity;
        this.clickListener = listener;
        this.bindViews(activity);
    }

    private void bindViews(Activity activity) {
        this.phoneEdit = (EditText) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "find_account_password_phone"));
        this.codeEdit = (EditText) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "find_account_password_code"));
        this.passwordEdit = (EditText) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "find_account_password_new"));
        this.getCodeView = (TextView) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "find_account_password_get_code"));
        this.getCodeView.setTag(12);
        this.getCodeView.setOnClickListener(this.clickListener);
        Button submitButton = (Button) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "find_account_password_submit"));
        submitButton.setTag(30);
        submitButton.setOnClickListener(this.clickListener);
        // Back starts as tag 11. open retags it by where the page came from, and leave reuses that
        // tag.
        this.backLayout = (LinearLayout) this.rootView.findViewById(ResourceUtil.getResId(activity, "id", "account_back"));
        this.backLayout.setTag(11);
        this.backLayout.setOnClickListener(this.clickListener);
    }

    /**
     * Opened from the user center (true) back closes the login activity with tag 40; opened from
     * the login page (false) back returns there with tag 11.
     */
    public void open(Activity activity, boolean fromUserCenter) {
        this.activity = activity;
        if (fromUserCenter) {
            this.backLayout.setTag(40);
        } else {
            this.backLayout.setTag(11);
        }
    }

    /**
     * Sends the phone as typed. CodeRequestCallback starts the countdown on getCodeView only on
     * 1000.
     */
    public void requestCode(Activity activity) {
        Dialog dialog = LdDialogHelper.showProgress(activity, "", false);
        AccountManager.getInstance().waitCode(this.phoneEdit.getText().toString(), VerifyCodeType.TYPE_FIND_PASSWORD_CODE, new CodeRequestCallback(getCodeView, dialog, activity));
    }

    /**
     * Sends the fields as typed; the account layer checks phone, password and code.
     */
    public void submit(Activity activity) {
        AccountInfo info = new AccountInfo();
        info.phone = this.phoneEdit.getText().toString();
        info.verifyCode = this.codeEdit.getText().toString();
        info.password = this.passwordEdit.getText().toString();
        Dialog dialog = LdDialogHelper.showProgress(activity, "找回密码中", false);
        AccountManager.getInstance().findPassword(info, new FindPasswordSubmitCallback(this, dialog, activity));
    }

    /**
     * After a successful reset the page is left the same way as its back button would.
     */
    final void leave(Activity activity) {
        // The phone is kept. Only the code and the new password are emptied before leaving.
        this.codeEdit.setText("");
        this.passwordEdit.setText("");
        View view = new View(activity);
        // Copying the back tag makes a successful reset go where back would: 40 from the user
        // center, 11 from login.
        view.setTag(this.backLayout.getTag());
        view.setOnClickListener(this.clickListener);
        view.performClick();
    }
}
