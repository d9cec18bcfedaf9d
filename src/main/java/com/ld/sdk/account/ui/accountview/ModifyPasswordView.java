/*
 * Collects the three password fields into an AccountInfo and sends it through AccountManager
 * behind a progress dialog. On the reply it toasts the server message, and only code 1000
 * navigates back. Navigation is done by clicking tagged views wired to the listener the page was
 * built with, so this page never touches the page stack itself.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Change-password page: old password, new password and its confirmation. On success it goes back
 * one page through the shared listener (tag OPERATE_JUMP_ACCOUNT_BACK); the "forgot password"
 * link carries tag OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD, which opens the find-password page.
 */
public class ModifyPasswordView extends BaseAccountView {
    /**
     * Set once by initView in the constructor; resetView and modifyPassword rely on them being
     * set.
     */
    private EditText oldPassword, newPassword, confirmPassword;

    public ModifyPasswordView(Activity ctx, View.OnClickListener onClickListener) {
        super(ctx);
        initView(ctx, onClickListener);
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }

    @Override
    public void resetView() {
        // Clears all three fields, so the page shows no earlier input after a reset.
        oldPassword.setText("");
        newPassword.setText("");
        confirmPassword.setText("");
    }

    private void initView(final Activity ctx, final View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(ctx).inflate(ResourceUtil.getResourceId(ctx, "layout", "ld_account_modify_password"), this);
        oldPassword = (EditText) ResourceUtil.findViewByName(ctx, "old_password", view);
        newPassword = (EditText) ResourceUtil.findViewByName(ctx, "new_password", view);
        confirmPassword = (EditText) ResourceUtil.findViewByName(ctx, "confirm_password", view);
        View forgetPassword = ResourceUtil.findViewByName(ctx, "forget_password", view);
        forgetPassword.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD);
        forgetPassword.setOnClickListener(onClickListener);
        View submit = ResourceUtil.findViewByName(ctx, "modify_password_btn", view);
        // Submit is handled here rather than by the shared listener, because the request needs the
        // field contents.
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPassword(ctx, onClickListener);
            }
        });
    }

    private void modifyPassword(final Activity ctx, final View.OnClickListener onClickListener) {
        AccountInfo info = new AccountInfo();
        // The texts are sent exactly as typed; no local check compares the new password with its
        // confirmation.
        info.oldPassword = oldPassword.getText().toString();
        info.password = newPassword.getText().toString();
        info.confirmNewPwd = confirmPassword.getText().toString();
        // Cancelable, because a mismatched confirmation is only toasted and never answered.
        final Dialog dialog = LdDialogHelper.showProgress(ctx, "正在修改密码...", true);
        AccountManager.getInstance().modifyPwdByOldPwd(info, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                // For every code, success or not, the dialog is dismissed and the message toasted.
                dialog.dismiss();
                LdToastUitl.ToastMessage(ctx, msg);
                if (code == 1000) {
                    // A throwaway View carries the back tag, so the shared listener treats it like
                    // a real back click. For example, code 1000 leaves this page, while any other
                    // code keeps the fields for another try.
                    View back = new View(ctx);
                    back.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_BACK);
                    back.setOnClickListener(onClickListener);
                    back.performClick();
                }
            }
        });
    }
}
