package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * Starts a login when Enter is pressed in either field.
 */
class EnterKeyListener implements OnEditorActionListener {
    final LoginAccountView owner;

    EnterKeyListener(LoginAccountView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only key-down counts, so one key press logs in once; a null event is ignored.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && this.owner.activity != null && !this.owner.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.owner.doLogin(this.owner.activity);
        }

        // Returning false lets the default editor action still run.
        return false;
    }
}
