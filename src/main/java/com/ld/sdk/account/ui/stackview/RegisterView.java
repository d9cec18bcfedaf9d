/*
 * Page for registering with an account name. It wires three input fields, an agreement check box
 * kept in step with AccountManager's check-enabled flag, and tagged controls that forward taps to
 * the shared click listener. submitRegister sends nothing unless the agreement is ticked and no
 * request is in flight; otherwise it builds an AccountInfo from the fields and calls
 * AccountManager.register. RegisterCallback then clears the in-flight flag and hands the result to
 * handleRegisterResult.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.FunnelReporter;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class RegisterView extends BaseView {

    /**
     * Package-visible because the listener and callback classes in this package read and write
     * these views.
     */
    CheckBox agreementCheckBox;
    EditText confirmPasswordField;
    EditText passwordField;
    EditText usernameField;
    private TextView.OnEditorActionListener editorListener = new RegisterEnterKeyListener(this);
    /**
     * True from submit until RegisterCallback runs, which blocks a second submission meanwhile.
     */
    boolean registering;
    Activity activity;
    View.OnClickListener clickListener;

    public RegisterView(Activity activity, View.OnClickListener onClickListener) {
        super(activity, "ld_register_account");
        this.clickListener = onClickListener;
        initViews(activity);
    }

    private void initViews(Activity activity) {
        this.activity = activity;

        usernameField = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_username"));
        passwordField = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_password"));
        confirmPasswordField = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_confirm_account_password"));
        agreementCheckBox = (CheckBox) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_accept_agreement"));
        // Tapping the label toggles the box, and each change to the box updates focus and the
        // shared flag.
        rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_accept_agreement_text")).setOnClickListener(new AgreementClickListener(this));
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        // Runs after the change listener is attached, so restoring a ticked state fires
        // AgreementCheckListener and may move focus to the confirm field.
        refreshAgreementCheck();

        TextView agreementView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_user_show_agreement"));
        // The tags are 33 for the agreement link, 8 for the phone option, 10 for the register
        // button and 11 for back.
        agreementView.setTag(Integer.valueOf(33));
        agreementView.setOnClickListener(clickListener);
        agreementView.setText(TextUtils.concat("《", Html.fromHtml("<u>示例用户服务协议</u>"), "》"));

        TextView phoneView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_by_phone"));
        phoneView.setTag(Integer.valueOf(8));
        phoneView.setOnClickListener(clickListener);

        Button button = (Button) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "register_account_register"));
        button.setTag(Integer.valueOf(10));
        button.setOnClickListener(clickListener);
        LinearLayout layout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        layout.setTag(Integer.valueOf(11));
        layout.setOnClickListener(clickListener);

        // All three fields share one Enter-key listener, which calls submitRegister.
        usernameField.setOnEditorActionListener(editorListener);
        passwordField.setOnEditorActionListener(editorListener);
        confirmPasswordField.setOnEditorActionListener(editorListener);
    }

    /**
     * An unticked agreement gives a toast and sends no request. The confirmation goes out as
     * confirmNewPwd with no match or empty-field check here, and the final argument 10 is passed
     * through to register.
     */
    public void submitRegister(Activity activity) {
        if (!registering) {
            if (!agreementCheckBox.isChecked()) {
                LdToastUitl.ToastMessage(activity, "请勾选<示例用户服务协议>");
            } else {
                registering = true;
                FunnelReporter.reportFunnel(108, 0);
                AccountInfo info = new AccountInfo();
                info.userName = usernameField.getText().toString();
                info.password = passwordField.getText().toString();
                info.confirmNewPwd = confirmPasswordField.getText().toString();
                AccountManager.getInstance().register(activity, info, new RegisterCallback(this, activity, info), 10);
            }
        }
    }

    /**
     * Sets the box from AccountManager's flag, and does nothing while the box is still null.
     */
    public void refreshAgreementCheck() {
        if (agreementCheckBox != null) {
            if (AccountManager.getInstance().isCheckEnabled()) {
                agreementCheckBox.setChecked(true);
            } else {
                agreementCheckBox.setChecked(false);
            }
        }
    }
}
