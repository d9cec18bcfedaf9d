/*
 * Submit-button handler for IdCardVerifyDialog that copies the typed name and card number into a
 * new AccountInfo and passes it to AccountManager.verifyIdCard. Its package-visible fields let
 * IdCardRequestListener reach the button, the caller's listener, the activity and the owning
 * dialog when the response arrives.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.AccountInfo;

class IdCardSubmitListener implements View.OnClickListener {
    final IdCardVerifyDialog owner;
    final EditText nameText;

    final EditText idCardText;

    final Button btnVerify;

    final VerifyIdCardListener listener;
    final Activity activity;

    IdCardSubmitListener(IdCardVerifyDialog owner, EditText nameText, EditText idCardText, Button btnVerify, VerifyIdCardListener listener, Activity activity){
        this.owner = owner;
        this.nameText = nameText;
        this.idCardText = idCardText;
        this.btnVerify = btnVerify;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No input check runs here, so whatever is typed, including empty text, goes straight to
        // verifyIdCard.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = nameText.getText().toString();
        accountInfo.card = idCardText.getText().toString();
        btnVerify.setText("");
        AccountManager.getInstance().verifyIdCard(accountInfo, new IdCardRequestListener(this, accountInfo));
    }
}
