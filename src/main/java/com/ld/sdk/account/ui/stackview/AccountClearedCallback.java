/*
 * When the saved-account adapter reports its list cleared, this empties the login view's name and
 * password fields and closes the account dropdown.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.adapter.OnAccountClearedListener;

class AccountClearedCallback implements OnAccountClearedListener {
    final LoginAccountView owner;

    AccountClearedCallback(LoginAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountCleared() {
        this.owner.usernameEdit.setText("");
        this.owner.passwordEdit.setText("");
        this.owner.userPopup.dismiss();
    }
}
