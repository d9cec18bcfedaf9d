package com.ld.sdk.account.ui.stackview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once the user name changes, a stored password shown as the placeholder belongs to another user,
 * so it is cleared together with the real value kept in its tag.
 */
class UsernameTextWatcher implements TextWatcher {
    final LoginAccountView owner;

    UsernameTextWatcher(LoginAccountView owner) {
        this.owner = owner;
    }

    /**
     * Only the finished text matters, so the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // fillAccount sets the user name before the password, so a fill is not undone here.
        if (this.owner.passwordEdit.getText().toString().equals("%#&@!~")) {
            // Only the placeholder is cleared. A password the user typed stays when the name is
            // edited.
            this.owner.passwordEdit.setText("");
            this.owner.passwordEdit.setTag(null);
        }
    }
}
