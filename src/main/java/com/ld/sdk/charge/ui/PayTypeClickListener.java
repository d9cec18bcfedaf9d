/*
 * Handles a tap on a pay type cell: it marks that type as selected, redraws the grid and updates
 * the banner, then re-runs the coupon refresh without recounting.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

class PayTypeClickListener implements View.OnClickListener {
	final PayTypeAdapter owner;
	final int position;
	final int payType;

	PayTypeClickListener(PayTypeAdapter owner, int position, int payType) {
		this.owner = owner;
		this.position = position;
		this.payType = payType;
	}

	@Override
	public void onClick(View v) {
		owner.selectedType = (Integer) owner.payTypes.get(position);
		owner.notifyDataSetChanged();
		// Only type 5 checks the balance; for example, balance 300 against amount 1000 shows a
		// 700-cent shortfall.
		if (payType == 5 && owner.ldBitBalance < owner.payAmount) {
			owner.owner.updateLdBitState(true, owner.ldBitBalance, owner.payAmount);
		} else {
			owner.owner.updateLdBitState(false, 0, 0);
		}
		owner.owner.refreshCouponState(owner.selectedType, false);
	}
}
