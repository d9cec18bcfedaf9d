package com.ld.sdk;

import com.ld.sdk.account.listener.RequestListener;

/**
 * Passes the result straight on to the wrapped listener; a null listener throws.
 */
class SessionRequestListener implements RequestListener {

    final AccountManager session1;
  final RequestListener listener;

  SessionRequestListener(AccountManager session1,RequestListener listener) {
    this.session1 = session1;
    this.listener = listener;
  }

  @Override
  public void callback(int code, String entry) {

    listener.callback(code, entry);
  }
}
