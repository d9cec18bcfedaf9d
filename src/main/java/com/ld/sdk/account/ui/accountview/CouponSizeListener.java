package com.ld.sdk.account.ui.accountview;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Once the coupon card is laid out, makes it 3.5 times as wide as it is high, then removes itself.
 */
class CouponSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CouponsAdapter adapter;
    final CouponsViewHolder holder;

    CouponSizeListener(CouponsAdapter adapter, CouponsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        int height = holder.account_coupons_layout.getHeight();
        ViewGroup.LayoutParams layoutParams = holder.account_coupons_layout.getLayoutParams();
        // Height 100 px gives width 350; the cast drops any fraction.
        layoutParams.width = (int) (3.5D * height);
        layoutParams.height = height;
        holder.account_coupons_layout.setLayoutParams(layoutParams);
        // Removing itself stops the resize from repeating on every later layout pass.
        holder.account_coupons_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
