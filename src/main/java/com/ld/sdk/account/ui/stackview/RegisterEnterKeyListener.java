package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the account registration on Enter. A null event, as sent by an input method action, is
 * ignored.
 */
class RegisterEnterKeyListener implements TextView.OnEditorActionListener {
    final RegisterView owner;

    RegisterEnterKeyListener(RegisterView owner) {
        this.owner = owner;
    }

    /**
     * Submits only on key-down of Enter while the activity is alive. Returning false leaves
     * default editor handling in place.
     */
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && owner.activity != null && !owner.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.submitRegister(owner.activity);
        }
        return false;
    }
}
