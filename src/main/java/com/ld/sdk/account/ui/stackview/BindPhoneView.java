/*
 * Page for attaching a phone number to the current session's account. The get-code button, bind
 * button and back area carry integer tags and forward taps to the shared click listener.
 * requestVerifyCode and bindPhone read the two input fields and call AccountManager, each showing
 * a progress dialog and passing a callback object that receives this page. setVerifyMode changes
 * only which tag the back area sends.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.ResourceUtil;

public class BindPhoneView extends BaseView {

    private EditText phoneInput;
    private EditText codeInput;

    private LinearLayout backLayout;

    /**
     * Shared by both input fields; it is built with this page so it can act on it.
     */
    private TextView.OnEditorActionListener editorListener = new BindPhoneEnterKeyListener(this);
    private Session session;

    /**
     * Left package-visible, like the fields below, for the classes in this package that are handed
     * this page.
     */
    TextView getCodeView;

    Activity activity;
    int phoneStep;
    View.OnClickListener clickListener;
    boolean verifyMode;

    public BindPhoneView(Activity activity, View.OnClickListener onClickListener) {
        super(activity, "ld_bind_phone");
        this.clickListener = onClickListener;
        initViews(activity, onClickListener);
    }

    private void initViews(Activity activity, View.OnClickListener onClickListener) {
        this.activity = activity;
        // The session is read once here, so a later change in AccountManager is not seen. While it
        // is null, both requestVerifyCode and bindPhone do nothing.
        this.session = AccountManager.getInstance().getCurSession();
        phoneInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "bind_phone_number"));
        codeInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "bind_phone_code"));

        Button button = (Button) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_bind_phone"));
        getCodeView = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "bind_phone_get_code"));
        // Tags are 12 on get-code, 27 on bind and 31 on back by default; setVerifyMode may retag
        // back.
        getCodeView.setTag(Integer.valueOf(12));
        getCodeView.setOnClickListener(onClickListener);
        button.setTag(Integer.valueOf(27));
        button.setOnClickListener(onClickListener);
        backLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "account_back"));
        backLayout.setTag(Integer.valueOf(31));
        backLayout.setOnClickListener(onClickListener);
        phoneInput.setOnEditorActionListener(editorListener);
        codeInput.setOnEditorActionListener(editorListener);
    }

    /**
     * The order matters. verifyMode first picks tag 40 or 31, then a session flagged isVerifyPhone
     * overrides it with 70 and clears the flag, so the override applies to one call only. hideBack
     * is never undone here, and because INVISIBLE is used the back area still takes up space.
     */
    public void setVerifyMode(boolean verifyMode, boolean hideBack, int phoneStep) {
        this.verifyMode = verifyMode;
        this.phoneStep = phoneStep;
        if (hideBack) {
            backLayout.setVisibility(View.INVISIBLE);
        }
        if (this.verifyMode) {
            backLayout.setTag(Integer.valueOf(40));
        } else {
            backLayout.setTag(Integer.valueOf(31));
        }
        if (session != null && session.isVerifyPhone) {
            backLayout.setTag(Integer.valueOf(70));
            session.isVerifyPhone = false;
        }
    }

    /**
     * Sends the phone field's text with the bind-phone code type; CodeRequestCallback gets the
     * dialog, this page and the activity.
     */
    public void requestVerifyCode(Activity activity) {
        if (session != null) {
            Dialog dialog = LdDialogHelper.showProgress(activity, "", false);
            AccountManager.getInstance().waitCode(phoneInput.getText().toString(), VerifyCodeType.TYPE_BANG_PHONE_CODE, new CodeRequestCallback(this, dialog, activity));
        }
    }

    /**
     * Packs the phone and code into a fresh AccountInfo. The progress dialog uses the stored
     * activity, not a parameter, and is handed to BindRequestCallback.
     */
    public void bindPhone() {
        if (session != null) {
            AccountInfo userInfo = new AccountInfo();
            userInfo.phone = phoneInput.getText().toString();
            userInfo.verifyCode = codeInput.getText().toString();
            Dialog progressDialog = LdDialogHelper.showProgress(activity, "绑定手机中", false);
            AccountManager.getInstance().bindPhone(userInfo, new BindRequestCallback(this, progressDialog));
        }
    }

}
