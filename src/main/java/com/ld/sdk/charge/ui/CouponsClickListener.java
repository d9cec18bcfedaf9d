/*
 * Reports a tap on the coupon area to the listener as event code 106.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.callback.ChargeEventListener;

class CouponsClickListener implements View.OnClickListener {
	final ChargeListView owner;
	final ChargeEventListener callback;

	CouponsClickListener(ChargeListView owner, ChargeEventListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.onItemClick(106);
	}
}
