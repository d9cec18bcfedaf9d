/*
 * Binds CouponItem entries into coupon cards inflated from a layout looked up by name.
 * onBindViewHolder fills the type label, condition, amount, background, description and expiry for
 * each position. The background choice reads couponsView.mDpi. Because that field is 0 until the
 * view has inflated, binding before then falls into the at-or-below-280 branch.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.common.util.PriceFormatter;

import java.util.List;

/**
 * Adapter for coupon cards; TYPE_DISCOUNT reads as a discount, TYPE_REMAINING as a direct
 * deduction, and other types as a cash amount with a threshold.
 */
public class CouponsAdapter extends RecyclerView.Adapter<CouponsViewHolder> {
    private List<CouponItem> itemList;
    final CouponsAccountView couponsView;


    public CouponsAdapter(CouponsAccountView couponsAccountView, List items) {
        this.couponsView = couponsAccountView;
        itemList = items;
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(couponsView.getResources().getIdentifier("ld_account_coupons_item", "layout", parent.getContext().getPackageName()), parent, false);
        return new CouponsViewHolder(this, view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(final CouponsViewHolder holder, final int position) {
        // A null list binds nothing, and getItemCount reports 0 in that case.
        if (itemList == null) {
            return;
        }
        int size = itemList.size();
        try {
            // Positions at or past the list size are ignored rather than throwing.
            if (position < size) {
                CouponItem item = itemList.get(position);
                // TYPE_REMAINING falls into the else branch first and then overwrites the condition
                // text below, while its type label stays "元".
                if (item.type == CouponItem.TYPE_DISCOUNT) {
                    holder.typeView.setText("折");
                    holder.conditionView.setText("无门槛");
                } else {
                    holder.typeView.setText("元");
                    holder.conditionView.setText("满 " + item.condition + " 元可用");
                }
                if (item.type == CouponItem.TYPE_REMAINING) {
                    holder.conditionView.setText("立即抵扣");
                    // The comparison is between strings: remainingAmount has "" appended to it.
                    // For example, couponRight "1000" with remainingAmount 600 differ, so the
                    // struck-through old amount shows couponRight through centsToYuan and the name
                    // shows "600" through formatPrice. With remainingAmount 1000 they match and
                    // only couponRight is shown. A null couponRight throws here, and the outer
                    // catch leaves the card partly bound.
                    if (!item.couponRight.equals(item.remainingAmount + "")) {
                        holder.old_amount.setVisibility(View.VISIBLE);
                        holder.old_amount.setText(PriceFormatter.centsToYuan(item.couponRight));
                        holder.nameView.setText(PriceFormatter.formatPrice(item.remainingAmount + ""));
                    } else {
                        holder.old_amount.setVisibility(View.GONE);
                        holder.nameView.setText(PriceFormatter.formatPrice(item.couponRight));
                    }
                } else {
                    // Hiding old_amount here matters because a recycled holder may still show it
                    // from a TYPE_REMAINING card.
                    holder.old_amount.setVisibility(View.GONE);
                    holder.nameView.setText(item.name);
                }

                // At 280 dpi or below, the "_land" drawables are used and a CouponSizeListener is
                // attached to the card's layout. If attaching the listener throws, the error is
                // printed and the background is still set.
                if (couponsView.mDpi <= DisplayMetrics.DENSITY_280) {
                    try {
                        holder.account_coupons_layout.getViewTreeObserver().addOnGlobalLayoutListener(new CouponSizeListener(this, holder));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (item.isExpire) {
                        holder.backgroundView.setBackgroundResource(couponsView.getResources().getIdentifier("ld_coupon_no_discount_land", "drawable", couponsView.getContext().getPackageName()));
                    } else {
                        holder.backgroundView.setBackgroundResource(couponsView.getResources().getIdentifier("ld_coupon_discount_land", "drawable", couponsView.getContext().getPackageName()));
                    }
                } else {
                    if (item.isExpire) {
                        holder.backgroundView.setBackgroundResource(couponsView.getResources().getIdentifier("ld_coupon_no_discount", "drawable", couponsView.getContext().getPackageName()));
                    } else {
                        holder.backgroundView.setBackgroundResource(couponsView.getResources().getIdentifier("ld_coupon_discount", "drawable", couponsView.getContext().getPackageName()));
                    }
                }
                holder.descView.setText(item.desc);

                if (item.hasDeadline) {
                    // The deadline has "000" appended before conversion, so a value of 1234 is
                    // passed as "1234000". This turns seconds into the millisecond string that
                    // stampToDate receives.
                    holder.deadlineView.setText("有效期至：" + AccountData.stampToDate(item.deadline + "000"));
                } else {
                    holder.deadlineView.setText("有效期至：永久有效");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses setBackground from API 16 (JELLY_BEAN) onward and falls back to the older
     * setBackgroundDrawable below that.
     */
    private void setBackgroundOfVersion(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }

    }
}
