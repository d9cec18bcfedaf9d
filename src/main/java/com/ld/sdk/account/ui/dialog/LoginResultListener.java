/*
 * Receives the result of the re-login that VerifyDismissListener starts after verification, and
 * reaches the dialog, the login type and the close listener through that parent.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.LdToastUitl;

class LoginResultListener implements LoginListener {
    final VerifyDismissListener parent;

    LoginResultListener(VerifyDismissListener parent){
        this.parent = parent;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        //登录失败，关闭登录界面
        if(code == 1001 || code == 1002 || code == 1003 || code == 1004) {
            // Codes 1001 to 1004 end the flow: a LoginActivity host is finished, and any other
            // host only has the dialog dismissed. All other codes go to handleLoginResult.
            LdToastUitl.ToastMessage(parent.owner.activity, "");
            if (parent.owner.activity instanceof LoginActivity) {
                parent.owner.activity.finish();
            } else {
                parent.owner.dismissDialog();
            }
            return;
        }
        parent.owner.handleLoginResult(parent.owner.activity, parent.type, code, msg, session, parent.closeListener);
    }
}
