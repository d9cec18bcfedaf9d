/*
 * Handles binding a phone number to the current account, or replacing one that is already bound.
 * If the session has a mobile number, the form works in two steps. First the user verifies the old
 * number with a code and calls unbindPhone. On success setEditText(false) clears the field so a
 * new number can be entered. Without a bound number the form opens straight at the entry step.
 * getTitle recomputes the mode and resets the form, so it also works as the form's reset. Code
 * requests and the final bind go through AccountManager with a progress dialog on screen.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginHelper;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class UnbindPhoneView extends BaseAccountView {
    private EditText phoneNumber, code;
    /**
     * Package-private, like bindPhone and isUnBandPhone, so other classes in this package can
     * reach them; the countdown runs on this label.
     */
    TextView getCode;
    private TextView stepDesc;
    Button bindPhone;
    /**
     * Read once in initView and never refreshed, so changes made after a successful bind do not
     * reach the mode check in getTitle.
     */
    private Session session;

    public UnbindPhoneView(Activity ctx, View.OnClickListener onClickListener) {
        super(ctx);
        initView(ctx, onClickListener);
    }

    boolean isUnBandPhone = false;

    @Override
    public String getTitle() {
        // A session with a non-null mobile means a number is already bound, which selects the
        // two-step replace flow.
        isUnBandPhone = null != session && null != session.mobile;
        // Clears any code and countdown, and returns to step one; this runs whenever the title is
        // asked for.
        setEditText(true);
        return isUnBandPhone ? "换绑手机" : "绑定手机";
    }

    @Override
    public void resetView() {

    }

    private void initView(final Activity ctx, View.OnClickListener onClickListener) {
        session = AccountManager.getInstance().getCurSession();
        View view = LayoutInflater.from(ctx).inflate(getResources().getIdentifier("ld_unbind_phone", "layout", ctx.getPackageName()), this);
        phoneNumber = (EditText) view.findViewById(ResourceUtil.getResourceId(ctx, "id", "bind_phone_number"));
        code = (EditText) view.findViewById(ResourceUtil.getResourceId(ctx, "id", "bind_phone_code"));
        bindPhone = (Button) view.findViewById(ResourceUtil.getResourceId(ctx, "id", "account_bind_phone"));
        stepDesc = (TextView) view.findViewById(ResourceUtil.getResourceId(ctx, "id", "step_desc"));
        bindPhone.setText("下一步");
        bindPhone.setOnClickListener(new OnBindPhoneClickListener(this, ctx, onClickListener));
        // The number is filled in and locked even when session.mobile is null; setEditText later
        // decides whether the field can be edited.
        if (null != session) {
            phoneNumber.setText(session.mobile);
            phoneNumber.setEnabled(false);
        }
        getCode = (TextView) view.findViewById(ResourceUtil.getResourceId(ctx, "id", "bind_phone_get_code"));
        getCode.setOnClickListener(new OnGetCodeClickListener(this, ctx));
    }


    /**
     * Sends the number in the field (the old one in step one) with the typed code; the progress
     * dialog is closed before the result is checked.
     */
    public void unbindPhone(final Activity ctx, final View.OnClickListener onClickListener) {
        AccountInfo info = new AccountInfo();
        info.phone = phoneNumber.getText().toString();
        info.verifyCode = code.getText().toString();
        final Dialog dialog = LdDialogHelper.showProgress(ctx, "正在解绑手机号...", false);
        AccountManager.getInstance().unBindPhone(info, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                // After the old number is released, switch to entering the new one
                if (LoginHelper.checkResultAndClick(ctx, code, msg, onClickListener)) {
                    setEditText(false);
                }
            }
        });

    }

    /**
     * Uses the same two fields as unbindPhone, but the dialog is handed to BindPhoneCallback
     * instead of being closed here.
     */
    public void bingPhone(final Activity ctx, View.OnClickListener onClickListener) {
        AccountInfo info = new AccountInfo();
        info.phone = phoneNumber.getText().toString();
        info.verifyCode = code.getText().toString();
        Dialog dialog = LdDialogHelper.showProgress(ctx, "绑定手机中...", false);
        AccountManager.getInstance().bindPhone(info, new BindPhoneCallback(this, dialog, ctx, onClickListener));


    }

    /**
     * Asks for a code for the number in the field, tagged for unbinding; 1000 is the success code,
     * and only on success does the resend countdown start on getCode.
     */
    public void unBindWaitCode(final Activity ctx) {
        final Dialog dialog = LdDialogHelper.showProgress(ctx, "正在获取验证码", false);
        AccountManager.getInstance().waitCode(phoneNumber.getText().toString(), VerifyCodeType.TYPE_UNBIND_PHONE_CODE, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                if (code == 1000) {
                    LoginHelper.toastAndStartCountdown(ctx, msg, getCode);
                } else {
                    LdToastUitl.ToastMessage(ctx, msg);
                }
            }
        });

    }

    /**
     * The same as unBindWaitCode except that it asks for a bind code.
     */
    public void bindWaitCode(final Activity ctx) {
        final Dialog dialog = LdDialogHelper.showProgress(ctx, "正在获取验证码", false);
        AccountManager.getInstance().waitCode(phoneNumber.getText().toString(), VerifyCodeType.TYPE_BANG_PHONE_CODE, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                if (code == 1000) {
                    LoginHelper.toastAndStartCountdown(ctx, msg, getCode);
                } else {
                    LdToastUitl.ToastMessage(ctx, msg);
                }
            }
        });
    }

    /**
     * Every call first clears the code, restores the get-code label and colour, stops the
     * countdown, and locks the phone field; only the entry branch unlocks it again.
     */
    final void setEditText(boolean isFrist) {
        // The step label appears only when a number is already bound.
        stepDesc.setVisibility(isUnBandPhone ? VISIBLE : GONE);
        code.setText("");
        getCode.setText("获取验证码");
        getCode.setTextColor(Color.parseColor("#3399ff"));
        LoginHelper.resetCountdown();
        phoneNumber.setCursorVisible(false);
        phoneNumber.setFocusable(false);
        phoneNumber.setFocusableInTouchMode(false);
        // Step one needs both a bound number and isFrist; reading session.mobile is safe here
        // because isUnBandPhone is true only when session is non-null.
        if (isUnBandPhone && isFrist) {
            phoneNumber.setEnabled(false);
            phoneNumber.setText(session.mobile);
            bindPhone.setText("下一步");
            stepDesc.setText("第一步: 验证手机");
        } else {
            phoneNumber.setEnabled(true);
            phoneNumber.setFocusable(true);
            phoneNumber.setCursorVisible(true);
            phoneNumber.setFocusableInTouchMode(true);
            phoneNumber.requestFocus();
            bindPhone.setText("完成");
            phoneNumber.setText("");
            phoneNumber.setHint(isUnBandPhone ? "请输入新手机号" : "请输入手机号");
            stepDesc.setText("第二步: 绑定新手机");
        }
    }
}
