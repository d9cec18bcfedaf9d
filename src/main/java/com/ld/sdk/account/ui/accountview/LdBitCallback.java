/*
 * Writes the received ldbitNum into the wallet page's balance text whatever the code; every other
 * argument is ignored.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.listener.LdBitListener;

/**
 * Writes the fetched LD-bit balance into the wallet page.
 */
class LdBitCallback implements LdBitListener {
    /**
     * The wallet page whose ldBit_number view shows the balance.
     */
    final MoneyBagView owner;

    LdBitCallback(MoneyBagView owner) {
        this.owner = owner;
    }

    @Override
    public void ldBit(int code, String info, String ldbitNum, String score, String orderStatus, int vipDiscount, String ldbitCharge) {
        owner.ldBit_number.setText(ldbitNum);
    }
}
