package com.ld.sdk.charge.listener;

/**
 * Result of one payment: 0 success, 1 fail, 2 cancel, -4 real-name verification required.
 */
public interface PayListener {

	/**
	 * price is ChargeInfo.amount as the game gave it, in fen.
	 */
	void callback(int code, String orderId, String productName, String price, String msg);
}
