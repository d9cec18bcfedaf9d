package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Phone registration screen: phone, password and SMS code. Buttons carry integer tags for the
 * shared click listener: 12 gets the code (told apart by this button's id), 14 registers, 6 opens
 * account registration, 24 fast registration, 33 the agreement and 11 goes back.
 */
public class PhoneRegisterView extends BaseView {
    /**
     * Its state is written to AccountManager on every submit and read back by
     * refreshRegisterState.
     */
    CheckBox agreementCheckBox;
    /** The phone number, which becomes the user name. */
    EditText phoneField;
    EditText passwordField;
    /** The SMS code; the three fields are what SubmitResultListener empties after a success. */
    EditText codeField;
    TextView getCodeView;
    /**
     * Set while a register request is in flight so repeated submits are ignored until
     * SubmitResultListener clears it.
     */
    boolean registering;
    /**
     * Set once in initViews. Submit and code requests use the activity passed to them.
     */
    Activity activity;
    View.OnClickListener clickListener;

    public PhoneRegisterView(Activity activity, View.OnClickListener onClickListener) {
        super(activity, "ld_register_phone");
        this.clickListener = onClickListener;
        initViews(activity);
    }

    private void initViews(Activity activity) {
        this.activity = activity;

        phoneField = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_number"));
        passwordField = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_password"));
        codeField = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_code"));
        agreementCheckBox = (CheckBox) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_accept_agreement"));

        getCodeView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_get_code"));
        getCodeView.setTag(Integer.valueOf(12));
        getCodeView.setOnClickListener(clickListener);

        TextView agreementView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_show_agreement"));
        agreementView.setTag(Integer.valueOf(33));
        agreementView.setOnClickListener(clickListener);
        // TextUtils.concat keeps the underline span of the HTML part between the plain brackets.
        agreementView.setText(TextUtils.concat("《", Html.fromHtml("<u>示例用户服务协议</u>"), "》"));

        TextView accountView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_by_account"));
        accountView.setTag(Integer.valueOf(6));
        accountView.setOnClickListener(clickListener);

        TextView fastView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_fast"));
        fastView.setTag(Integer.valueOf(24));
        fastView.setOnClickListener(clickListener);

        Button button = (Button) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_phone_register"));
        button.setTag(Integer.valueOf(14));
        button.setOnClickListener(clickListener);
        LinearLayout layout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        layout.setTag(Integer.valueOf(11));
        layout.setOnClickListener(clickListener);
        // Runs last, after agreementCheckBox is bound, so the stored state shows from the start.
        refreshRegisterState();
    }

    /**
     * Sends the phone as typed. CodeRequestCallback starts the countdown on getCodeView only on
     * 1000.
     */
    public void requestPhoneCode(Activity activity) {
        Dialog dialog = LdDialogHelper.showProgress(activity, "", false);
        AccountManager.getInstance().waitCode(phoneField.getText().toString(), VerifyCodeType.TYPE_PHONE_REGISTER_CODE, new CodeRequestCallback(getCodeView, dialog, activity));
    }

    /**
     * Does nothing while a request is pending. When the agreement is unchecked, it shows a toast
     * and sends nothing. The checkbox state is kept in AccountManager, shared with RegisterView.
     */
    public void submitPhoneRegister(Activity activity) {
        if (!registering) {
            // Saved even when unchecked, so the stored state follows the last submit attempt.
            AccountManager.getInstance().setCheckEnabled(agreementCheckBox.isChecked());
            if (!agreementCheckBox.isChecked()) {
                LdToastUitl.ToastMessage(activity, "请勾选<示例用户服务协议>");
            } else {
                // Set only once the agreement check passes, so a refused submit can be retried at
                // once.
                registering = true;
                AccountInfo info = new AccountInfo();
                info.phone = phoneField.getText().toString();
                info.password = passwordField.getText().toString();
                info.verifyCode = codeField.getText().toString();
                Dialog dialog = LdDialogHelper.showProgress(activity, "注册中", false);
                // regType 14 registers by phone; the result handler saves info.phone as the user
                // name (step 4).
                AccountManager.getInstance().register(activity, info, new SubmitResultListener(this, dialog, activity, info), 14);
            }
        }
    }

    /**
     * Syncs the agreement checkbox with the stored agreement state.
     */
    public void refreshRegisterState() {
        // With no checkbox bound, this call does nothing.
        if (agreementCheckBox != null) {
            agreementCheckBox.setChecked(AccountManager.getInstance().isCheckEnabled());
        }
    }
}
