package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.IdCardMasker;
import com.ld.sdk.common.util.LdToastUitl;

class IdCardRequestListener implements RequestListener {
    final IdCardSubmitListener owner;

    final AccountInfo info;

    IdCardRequestListener(IdCardSubmitListener owner, AccountInfo info){
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void callback(int code, String msg) {
        if(code == 1000){
            owner.btnVerify.setText("");
            String idCard = IdCardMasker.maskIdCard(info.card);
            owner.listener.callback(true, idCard, msg.equals("true"));
            LdToastUitl.ToastMessage(owner.activity, "实名认证成功");
            owner.owner.dismissDialog();
        }else{
            LdToastUitl.ToastMessage(owner.activity, msg);
        }
        owner.btnVerify.setText("");
    }
}
