/*
 * Reacts to the register page's agreement check box. Ticking it while none of the three input
 * fields has focus moves focus to the confirm-password field, and every change, ticked or not, is
 * copied into AccountManager's check-enabled flag.
 */
package com.ld.sdk.account.ui.stackview;

import android.widget.CompoundButton;

import com.ld.sdk.AccountManager;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterView owner;

    AgreementCheckListener(RegisterView owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked && !(owner.usernameField.isFocused() || owner.passwordField.isFocused() || owner.confirmPasswordField.isFocused())) {
            owner.confirmPasswordField.setFocusable(true);
            owner.confirmPasswordField.setFocusableInTouchMode(true);
            owner.confirmPasswordField.requestFocus();
        }
        AccountManager.getInstance().setCheckEnabled(isChecked);
    }
}
