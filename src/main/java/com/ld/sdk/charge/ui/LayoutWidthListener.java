/*
 * Runs once in landscape after the first layout pass. It fixes pay_info_layout to its measured
 * width, then runs the first-time coupon refresh.
 */
package com.ld.sdk.charge.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChargeListView owner;
	final LinearLayout layout;

	LayoutWidthListener(ChargeListView owner, LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public void onGlobalLayout() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params.width = layout.getWidth();
		layout.setLayoutParams(params);
		owner.refreshCouponState(owner.defaultPayType, true);
		// Removing itself matters because each firstTime refresh adds to couponCount again.
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
