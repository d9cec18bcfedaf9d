/*
 * Starts payment with pay type 6 when the pay types are hidden for a zero-price coupon, and
 * otherwise with the adapter's selected type. It does nothing while no adapter exists.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.callback.ChargeEventListener;

class PayButtonClickListener implements View.OnClickListener {
	final ChargeListView owner;
	final ChargeEventListener callback;

	PayButtonClickListener(ChargeListView owner, ChargeEventListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (owner.adapter != null) {
			if (owner.payWayLayout != null && owner.payWayLayout.getVisibility() == View.GONE) {
				callback.onPayClick(6);
			} else {
				callback.onPayClick(owner.adapter.getSelectedType());
			}
		}
	}
}
