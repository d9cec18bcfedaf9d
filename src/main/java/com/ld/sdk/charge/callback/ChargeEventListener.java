package com.ld.sdk.charge.callback;

import com.ld.sdk.charge.entry.ChargeInfo;

/**
 * Events from the charge screens: item 106 opens the coupon list, 107 tells the QR code expired.
 */
public interface ChargeEventListener {

	/**
	 * Item ids other than 106 and 107 are ignored by PayApiImpl.
	 */
	void onItemClick(int item);

	void onPayClick(int payType);

	/**
	 * @param shortfall LD coins still missing, in fen
	 */
	void onPayLdBit(int shortfall);

	/**
	 * @param coupons the chosen coupon, or null when the choice was cleared
	 */
	void onCouponsChange(ChargeInfo.Coupons coupons);
}
