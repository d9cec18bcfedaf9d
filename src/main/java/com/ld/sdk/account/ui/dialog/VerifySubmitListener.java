/*
 * Submit-button handler for LoginVerifyDialog that sends the typed name and card number to
 * AccountManager.verifyIdCard, and passes the response to VerifyRequestListener.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;

class VerifySubmitListener implements View.OnClickListener {
    final LoginVerifyDialog owner;
    final EditText nameText;

    final EditText idCardText;

    VerifySubmitListener(LoginVerifyDialog owner, EditText nameText, EditText idCardText)
    {
        this.owner = owner;
        this.nameText = nameText;
        this.idCardText = idCardText;
    }

    @Override
    public void onClick(View view) {
        // Unlike the IdCardVerifyDialog path, this handler leaves the button text alone and checks
        // no input, and each click starts a new request.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = nameText.getText().toString();
        accountInfo.card = idCardText.getText().toString();
        AccountManager.getInstance().verifyIdCard(accountInfo, new VerifyRequestListener(this));
    }
}
