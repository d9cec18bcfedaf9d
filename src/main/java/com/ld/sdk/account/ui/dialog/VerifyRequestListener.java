/*
 * Handles the verification response for LoginVerifyDialog: on code 1000 it sets verified before
 * dismissing, because the dismiss listener reads that flag. The msg text is shown as a toast for
 * every code.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyRequestListener implements RequestListener {
    final VerifySubmitListener parent;

    VerifyRequestListener(VerifySubmitListener parent){
        this.parent = parent;
    }

    @Override
    public void callback(int code, String msg) {
        if(code == 1000){
            parent.owner.verified = true;
            parent.owner.dismissDialog();
        }
        LdToastUitl.ToastMessage(parent.owner.activity, msg);
    }
}
