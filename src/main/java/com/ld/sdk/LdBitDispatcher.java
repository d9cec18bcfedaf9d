/*
 * Fans each ldBit callback out to the manager's ldBitListeners in list order, passing every
 * argument unchanged.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.LdBitListener;

class LdBitDispatcher implements LdBitListener {

  final AccountManager manager;

  LdBitDispatcher(AccountManager manager) {
    this.manager = manager;
  }

  @Override
  public void ldBit(int ldBitNumber, String userId, String userToken,
            String commodity, String cpInfo, int amount, String signature) {
    for (LdBitListener listener : manager.ldBitListeners) {
      // Null entries are skipped rather than stopping the loop.
      if (listener != null)
        listener.ldBit(ldBitNumber, userId, userToken, commodity, cpInfo, amount, signature);
    }
  }
}
