/*
 * Lets a tap on the agreement label toggle the register page's check box, which then fires
 * AgreementCheckListener.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {
    final RegisterView owner;

    AgreementClickListener(RegisterView owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.agreementCheckBox.setChecked(!owner.agreementCheckBox.isChecked());
    }
}
