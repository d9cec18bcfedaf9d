package com.ld.sdk.account.ui.stackview;

import android.app.Activity;

/**
 * Posted to the user name row so it runs after layout: builds the saved-user dropdown as wide as
 * that row, then focuses the user name field.
 */
class FocusUsernameTask implements Runnable {
    final LoginAccountView owner;
    final Activity activity;

    FocusUsernameTask(LoginAccountView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The row's size is known only after layout. Read earlier, width and height would be 0.
        this.owner.buildUserSelectPopup(this.activity, this.owner.usernameLayout.getWidth(), this.owner.usernameLayout.getHeight());
        // Focusability is set first because requestFocus does nothing on a view that cannot take
        // focus.
        this.owner.usernameEdit.setFocusable(true);
        this.owner.usernameEdit.setFocusableInTouchMode(true);
        this.owner.usernameEdit.requestFocus();
    }
}
