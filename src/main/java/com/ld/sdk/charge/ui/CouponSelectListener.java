/*
 * Toggles a coupon's selection on click, so at most one coupon in the adapter's list is selected.
 * It then reports the choice to the charge event listener and redraws the list.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.entry.ChargeInfo;

class CouponSelectListener implements View.OnClickListener {
	final ChargeCouponsAdapter adapter;
	final ChargeInfo.Coupons coupon ;

	CouponSelectListener(ChargeCouponsAdapter adapter,
			ChargeInfo.Coupons coupon) {
		this.adapter = adapter;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View view) {
		// Read before the loop clears every flag, including this coupon's own.
		boolean select = !this.coupon.isSelect;
		
		for (int i = 0; i < this.adapter.coupons.size(); i++) {
			((ChargeInfo.Coupons) this.adapter.coupons.get(i)).isSelect = false;
		}
		
		if (select) {
			this.coupon.isSelect = true;
			this.adapter.listener.onCouponsChange(this.coupon);
		} 
		else {
			this.coupon.isSelect = false;
			// Null tells the listener that no coupon is selected.
			this.adapter.listener.onCouponsChange(null);
		}
		
		this.adapter.notifyDataSetChanged();
	}
}
