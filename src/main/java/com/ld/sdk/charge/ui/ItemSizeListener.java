/*
 * Resizes a coupon row's layout to a fixed shape once its height is known; the adapter registers
 * it on low-density screens.
 */
package com.ld.sdk.charge.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ItemSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ChargeCouponsAdapter adapter;
	final CouponViewHolder holder;

	ItemSizeListener(ChargeCouponsAdapter adapter,
			CouponViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onGlobalLayout() {
		int height = this.holder.layoutView.getHeight();
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.holder.layoutView
				.getLayoutParams();
		// Width is 3.5 times the measured height, so a 40 pixel tall row becomes 140 pixels wide.
		layoutParams.width = (int) (3.5D * height);
		layoutParams.height = height;
		this.holder.layoutView.setLayoutParams(layoutParams);
		// Removing itself makes the resize run once per registration, after the first layout pass.
		this.holder.layoutView.getViewTreeObserver()
				.removeOnGlobalLayoutListener(this);
	}
}
