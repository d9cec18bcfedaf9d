/*
 * Handles the response to an IdCardVerifyDialog submission, and reaches the dialog's button,
 * listener and activity through the IdCardSubmitListener that created it.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdToastUitl;

class IdCardRequestListener implements RequestListener {
    final IdCardSubmitListener parent;

    final AccountInfo info;

    IdCardRequestListener(IdCardSubmitListener parent, AccountInfo info){
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void callback(int code, String msg) {
        if(code == 1000){
            parent.btnVerify.setText("");
            // On code 1000 the caller receives true, the card number masked by
            // CommonUtil.maskIdCard, and whether msg is exactly "true"; a toast then shows and the
            // dialog closes.
            String idCard = CommonUtil.maskIdCard(info.card);
            parent.listener.callback(true, idCard, msg.equals("true"));
            LdToastUitl.ToastMessage(parent.activity, "实名认证成功");
            parent.owner.dismissDialog();
        }else{
            // Any other code shows msg as a toast and leaves the dialog open for another attempt.
            LdToastUitl.ToastMessage(parent.activity, msg);
        }
        parent.btnVerify.setText("");
    }
}
