package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * Submits the SMS code when Enter is pressed in the code field.
 */
class VerifyPhoneEditorListener implements OnEditorActionListener {
    final VerifyPhoneView owner;

    VerifyPhoneEditorListener(VerifyPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only key-down counts; a null event is ignored.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && this.owner.activity != null && !this.owner.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Skipped while the activity is finishing, so no request starts for a closing screen.
            this.owner.submitVerify();
        }
        return false;
    }
}
