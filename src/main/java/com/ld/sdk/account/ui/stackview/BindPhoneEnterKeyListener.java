package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Binds the phone when Enter is pressed in the phone or code field.
 */
class BindPhoneEnterKeyListener implements TextView.OnEditorActionListener {
    final BindPhoneView owner;

    BindPhoneEnterKeyListener(BindPhoneView owner) {
        this.owner = owner;
    }

    /**
     * Only key-down of Enter while the activity is alive binds, so one press binds once.
     * Returning false leaves default editor handling in place.
     */
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The event is null when an input method sends the action, so the null check must come
        // first. Such actions never bind.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && owner.activity != null && !owner.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.bindPhone();
        }
        return false;
    }
}
