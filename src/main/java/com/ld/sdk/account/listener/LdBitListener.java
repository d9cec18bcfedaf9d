/*
 * Callback with the LD-bit balance, score, order status and VIP discount.
 */
package com.ld.sdk.account.listener;

public interface LdBitListener {
    void ldBit(int code, String info, String ldbitNum, String score, String orderStatus, int vipDiscount, String ldbitCharge);
}
