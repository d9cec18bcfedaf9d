/*
 * Passes the shortfall in cents, which updateLdBitState stored as the button tag, to onPayLdBit;
 * the tag must be an Integer.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.callback.ChargeEventListener;

class LdBitClickListener implements View.OnClickListener {
	final ChargeListView owner;
	final ChargeEventListener callback;

	LdBitClickListener(ChargeListView owner, ChargeEventListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.onPayLdBit((Integer) v.getTag());
	}
}
