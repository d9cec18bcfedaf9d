/*
 * When a LoginAccountView field gains focus, this asks that view to move the cursor to the end;
 * losing focus does nothing.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {
    final LoginAccountView owner;

    FocusListener(LoginAccountView owner) {
        this.owner = owner;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            owner.moveCursorToEnd();
        }
    }
}
