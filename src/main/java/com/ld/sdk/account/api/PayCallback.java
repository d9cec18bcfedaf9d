package com.ld.sdk.account.api;

/**
 * Pay result for the game.
 */
public interface PayCallback {
    /**
     * Identifies the order the result belongs to; price is passed as a string.
     */
    void callback(int code, String orderId, String productName, String price, String desc);
}
