/*
 * Passes each request result code and message unchanged to the wrapped listener.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.RequestListener;

class SessionRequestListener implements RequestListener {

  final AccountManager manager;
  final RequestListener listener;

  SessionRequestListener(AccountManager manager, RequestListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public void callback(int code, String msg) {

    // listener must be non-null, and nothing checks it.
    listener.callback(code, msg);
  }
}
