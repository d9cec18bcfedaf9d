/*
 * Click handler that dismisses its owning LoginVerifyDialog, which attaches it to the close image
 * only in mode 2.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoginVerifyDialog owner;

    CloseClickListener(LoginVerifyDialog parent){
        this.owner = parent;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog();
    }
}
