/*
 * Feeds an order's coupons into the coupon ListView, one row per list element, reusing rows
 * through the CouponViewHolder kept in each row's tag. Binding picks a row's texts, struck-through
 * old amount, background and select icon from the coupon's type, availability and selection state.
 * It then attaches a CouponSelectListener so a tap changes the selection and redraws the list.
 * Layout and drawable ids are looked up by name at runtime in the host package.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.callback.ChargeEventListener;
import com.ld.sdk.charge.util.AmountUtil;

import java.util.List;

public class ChargeCouponsAdapter extends BaseAdapter {

	final CouponsView view;
	/**
	 * Raw list shared with the order; elements are cast to ChargeInfo.Coupons, and
	 * CouponSelectListener flips their isSelect flags in place.
	 */
	List coupons;
	ChargeEventListener listener;
	private Context context;

	public ChargeCouponsAdapter(CouponsView view,
			Context context, List coupons,
			ChargeEventListener listener) {
		this.view = view;
		this.coupons = coupons;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		if (this.coupons != null)
			return this.coupons.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list, the position itself is returned as the item.
		if (this.coupons == null)
			return Integer.valueOf(position);
		return this.coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CouponViewHolder couponViewHolder;
		// A row is inflated and given a holder only when the ListView offers no recycled view;
		// recycled views already carry their holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.view.getContext()).inflate(
					this.view.getResources().getIdentifier("ld_account_coupons_item", "layout", context.getPackageName()),
					null);
			couponViewHolder = new CouponViewHolder(this, convertView, this.context);
			convertView.setTag(couponViewHolder);
		} else {
			couponViewHolder = (CouponViewHolder) convertView.getTag();
		}

		// Guards against a position past the end of the list, in which case the row is returned
		// unchanged.
		if ((this.coupons != null) && (position < this.coupons.size())) {

			try {
				final ChargeInfo.Coupons coupon = (ChargeInfo.Coupons) this.coupons
						.get(position);

				if (coupon.type == 1) {
					couponViewHolder.typeView.setText("");
					couponViewHolder.conditionView.setText("");
				} else {
					couponViewHolder.typeView.setText("");
					couponViewHolder.conditionView.setText(""
							+ coupon.condition + "");
				}

				// Type 4 shows an amount instead of a name. When couponRight differs from
				// remainingAmount compared as strings, couponRight is shown struck through via
				// centsToYuan and remainingAmount as the price. For example, "1000" against 600
				// shows both, while "600" against 600 shows only the price.
				if (coupon.type == 4) {
					couponViewHolder.conditionView.setText("");
					if (!coupon.couponRight.equals(""
							+ coupon.remainingAmount)) {
						couponViewHolder.oldAmountView.setVisibility(View.VISIBLE);
						couponViewHolder.oldAmountView.setText( AmountUtil.centsToYuan(coupon.couponRight));
						couponViewHolder.nameView.setText(AmountUtil.formatPrice(""
								+ coupon.remainingAmount));
					} else {
						couponViewHolder.oldAmountView.setVisibility(View.GONE);
						couponViewHolder.nameView.setText(AmountUtil.formatPrice(coupon.couponRight));
					}
				} else {
					couponViewHolder.oldAmountView.setVisibility(View.GONE);
					couponViewHolder.nameView.setText(coupon.name);
				}

				couponViewHolder.descView.setText(coupon.desc);

				// deadline is read as epoch milliseconds by CouponsView.formatDate.
				if (coupon.hasDeadline) {
					couponViewHolder.deadlineView
							.setText(""
									+ this.view.formatDate(coupon.deadline + ""));
				} else {
					couponViewHolder.deadlineView.setText("有效期至：永久有效");
				}

				// Each branch sets both the enabled state and the background, because a recycled
				// row may still hold another coupon's values.
				if (!coupon.isAvailable) {
					couponViewHolder.itemLayout.setEnabled(false);
					couponViewHolder.backgroundView.setBackgroundResource(this.view.getResources()
							.getIdentifier("ld_coupon_no_discount_land",
									"drawable",
									this.view.getContext().getPackageName()));

				} else {
					couponViewHolder.itemLayout.setEnabled(true);
					couponViewHolder.backgroundView.setBackgroundResource(this.view.getResources()
							.getIdentifier("ld_coupon_discount_land",
									"drawable",
									this.view.getContext().getPackageName()));
				}

				// On screens of 280 dpi or less, ItemSizeListener recomputes the row width from
				// its height after layout.
				if (this.view.density <= DisplayMetrics.DENSITY_280) {
					try {
						couponViewHolder.layoutView.getViewTreeObserver()
								.addOnGlobalLayoutListener(
										new ItemSizeListener(this,
												couponViewHolder));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Both branches set the icon for the same recycling reason.
				if (coupon.isSelect) {
					couponViewHolder.selectView.setImageResource(this.view.getResources()
							.getIdentifier("ld_coupon_select",
									"drawable",
									this.view.getContext().getPackageName()));
				}

				else {
					couponViewHolder.selectView.setImageResource(this.view.getResources()
							.getIdentifier("ld_coupon_unselect",
									"drawable",
									this.view.getContext().getPackageName()));
				}
				couponViewHolder.selectView.setVisibility(View.VISIBLE);
				// A new listener on each bind ties the click to the coupon now at this position.
				couponViewHolder.itemLayout
						.setOnClickListener(new CouponSelectListener(this,
								coupon));
			} catch (Exception e) {
				// Any exception while binding is printed, and the row is returned partly filled.
				e.printStackTrace();
			}
		}
		return convertView;
	}
}
