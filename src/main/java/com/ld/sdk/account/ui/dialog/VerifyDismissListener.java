/*
 * Decides what happens when a LoginVerifyDialog closes, using the verified flag, mode, session,
 * type and close listener captured at construction.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyDismissListener implements DialogInterface.OnDismissListener {
    final LoginVerifyDialog owner;
    final DismissCallback callback;

    final int mode;
    final Session session;
    final int type;
    final View.OnClickListener closeListener;

    VerifyDismissListener(LoginVerifyDialog parent, DismissCallback callback, int mode, Session session, int type, View.OnClickListener closeListener){
        this.owner = parent;
        this.callback = callback;
        this.mode = mode;
        this.session = session;
        this.type = type;
        this.closeListener = closeListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The caller's DismissCallback runs first on every dismissal, before any re-login starts.
        if(callback != null){
            callback.onDismissed(true);
        }
        // In mode 1 a verified user is logged in again with the session's user name, password and
        // login info, and LoginResultListener handles the reply.
        if(owner.verified && mode == 1){
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.userName = session.userName;
            accountInfo.password = session.password;
            accountInfo.loginInfo = session.loginInfo;
            AccountManager.getInstance().loginWithVerify(owner.activity, accountInfo, new LoginResultListener(this));
        }else if(1 == mode){
            LdToastUitl.ToastMessage(owner.activity, "");
            if (owner.activity instanceof LoginActivity) {
                owner.activity.finish();
            } else {
                owner.dismissDialog();
            }
        }
    }
}
