/*
 * Asks the listener to start payment again with the pay type that setPayType captured, through
 * onPayClick.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.callback.ChargeEventListener;

class ScanRefreshClickListener implements View.OnClickListener {
	final ScanCodeView owner;
	final ChargeEventListener callback;
	final int payType;

	ScanRefreshClickListener(ScanCodeView owner, ChargeEventListener callback, int payType) {
		this.owner = owner;
		this.callback = callback;
		this.payType = payType;
	}

	@Override
	public void onClick(View v) {
		callback.onPayClick(payType);
	}
}
