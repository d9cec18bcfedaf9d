package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;

/**
 * Whatever the dialog reports, the caller gets the original login code and entry.
 */
class VerifyIdCardCallback implements VerifyIdCardListener {

    final AccountLoginListener accountLoginListener;
    final int code;
    final String entry;

    VerifyIdCardCallback(AccountLoginListener accountLoginListener, int code, String entry) {
        this.accountLoginListener = accountLoginListener;
        this.code = code;
        this.entry = entry;
    }

    @Override
    public void callback(boolean isIllegal, String entry, boolean isCloseDlg) {
        // this.entry is the stored login entry; the dialog's own entry argument is ignored.
        accountLoginListener.listener.callback(code, this.entry);
    }
}
