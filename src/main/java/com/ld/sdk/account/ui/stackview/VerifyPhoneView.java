/*
 * Phone-verification page for the current session's account. It displays the session's mobile
 * number, requests an SMS code for it, and submits the entered code together with the session's
 * user name and password through verifyLogin. Its own onClick handles the get-code and verify
 * buttons and forwards only the back control to the outer listener. setBackVisible lets the caller
 * hide that control and choose the tag it reports. Replies arrive in VerifyPhoneSmsListener and
 * VerifyPhoneLoginListener, which read this page's package-private fields.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;

public class VerifyPhoneView extends BaseView implements OnClickListener {
    /**
     * Taken from AccountManager at construction. bindViews and submitVerify read it directly,
     * while requestSmsCode does nothing when it is null.
     */
    private Session session;
    private EditText codeEdit;

    LinearLayout backLayout;
    private TextView phoneText;
    TextView getCodeText;

    Activity activity;
    OnClickListener outerClickListener;
    /**
     * Remembers setBackVisible's choice; it is read only there, to pick the back tag.
     */
    private boolean codeMode;
    private OnEditorActionListener editorActionListener;

    public VerifyPhoneView(Activity activity, OnClickListener listener) {
        super(activity, "ld_verify_phone");
        // The editor listener is created before bindViews attaches it to the code field.
        this.editorActionListener = new VerifyPhoneEditorListener(this);
        this.session = AccountManager.getInstance().getCurSession();
        this.activity = activity;
        this.outerClickListener = listener;
        this.bindViews();
    }

    private void bindViews() {
        this.phoneText = (TextView)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "verify_phone_number"));
        this.codeEdit = (EditText)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "verify_phone_code"));
        Button verifyButton = (Button)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "account_verify_phone"));
        this.getCodeText = (TextView)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "verify_phone_get_code"));
        // All three controls report to this view's onClick, which dispatches by view id, so tags
        // 12 and 27 do not steer it; the back layout's tag is what the outer listener receives.
        this.getCodeText.setTag(12);
        this.getCodeText.setOnClickListener(this);
        verifyButton.setTag(27);
        verifyButton.setOnClickListener(this);
        this.backLayout = (LinearLayout)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "account_back"));
        this.backLayout.setTag(31);
        this.backLayout.setOnClickListener(this);
        this.phoneText.setText(this.session.mobile);
        this.codeEdit.setOnEditorActionListener(this.editorActionListener);
    }

    /**
     * codeMode picks the tag on the back layout, 40 versus 31, and hideBack uses View.INVISIBLE,
     * which keeps the layout space, or View.VISIBLE.
     */
    public void setBackVisible(boolean codeMode, boolean hideBack) {
        this.codeMode = codeMode;
        if (hideBack) {
            this.backLayout.setVisibility(View.INVISIBLE);
        } else {
            this.backLayout.setVisibility(View.VISIBLE);
        }

        if (this.codeMode) {
            this.backLayout.setTag(40);
        } else {
            this.backLayout.setTag(31);
        }

    }

    /**
     * With no session, this does nothing; otherwise the blank progress dialog stays up until
     * VerifyPhoneSmsListener closes it.
     */
    private void requestSmsCode() {
        if (this.session != null) {
            Dialog dialog = LdDialogHelper.showProgress(this.activity, "", false);
            AccountManager.getInstance().waitCode(this.session.mobile, VerifyCodeType.TYPE_USER_GET_VERIFY_SMS_PHONE, new VerifyPhoneSmsListener(this, dialog));
        }
    }

    final void submitVerify() {
        AccountInfo info = new AccountInfo();
        info.verifyCode = this.codeEdit.getText().toString();
        // The number is read from the displayed text, which bindViews set from session.mobile.
        info.phone = this.phoneText.getText().toString();
        info.userName = this.session.userName;
        info.password = this.session.password;
        Dialog dialog = LdDialogHelper.showProgress(this.activity, "手机验证中。。。", false);
        AccountManager.getInstance().verifyLogin(info, new VerifyPhoneLoginListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getResId(this.activity, "id", "verify_phone_get_code")) {
            this.requestSmsCode();
        } else if (v.getId() == ResourceUtil.getResId(this.activity, "id", "account_back")) {
            // Back hands its tag (40 or 31, see setBackVisible) to the outer listener.
            this.outerClickListener.onClick(v);
        } else if (v.getId() == ResourceUtil.getResId(this.activity, "id", "account_verify_phone")) {
            this.submitVerify();
        }

    }
}
