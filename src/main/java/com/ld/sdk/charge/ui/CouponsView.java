/*
 * Builds the coupon list screen of the charge flow. It inflates the coupon layout into itself,
 * binds the order's coupon list to a ListView through ChargeCouponsAdapter, and shows an
 * empty-state image when there are no coupons. The adapter calls back into this view for
 * resources, screen density and date formatting.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.callback.ChargeEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponsView extends BaseChargeView {

	private ChargeCouponsAdapter adapter;

	/**
	 * Screen density in dpi, read in init; the adapter compares it with DENSITY_280 to decide
	 * whether rows are resized.
	 */
	int density;

	public CouponsView(Context context, ChargeInfo info,
			ChargeEventListener listener) {
		super(context);
		init(context, info, listener);
	}

	final String formatDate(String timeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// timeStr is parsed as milliseconds since the epoch; a non-numeric string throws
		// NumberFormatException, which the adapter's binding try block catches.
		long time = new Long(timeStr).longValue();
		return sdf.format(new Date(time));
	}

	@Override
	public String getTitle() {
		return "";
	}

	public void init(Context context, ChargeInfo info,
			ChargeEventListener listener) {
		density = getResources().getDisplayMetrics().densityDpi;
		
		LayoutInflater factory = LayoutInflater.from(context);

		View root = factory
				.inflate(getResources().getIdentifier("ld_account_coupons",
						"layout",
						context.getPackageName()),
				this);

		ListView listView = (ListView) root
				.findViewById(getResources().getIdentifier("listView",
						"id",
						context.getPackageName()));

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				listView.getLayoutParams());
		// New params copied from the list's own params, with every margin set to zero.
		layoutParams.setMargins(0, 0, 0, 0);
		listView.setLayoutParams(layoutParams);

		// The adapter holds the order's own list, so selection flags set on its elements stay
		// visible, and refresh redraws them.
		adapter = new ChargeCouponsAdapter(this, context, info.order.couponsList, listener);
		listView.setAdapter(this.adapter);
		if (info.order.couponsList == null
				|| info.order.couponsList.size() == 0) {
			ImageView emptyView = (ImageView) root.findViewById(
					getResources()
					.getIdentifier("bkEmptyView", "id", context.getPackageName()));
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void refresh() {
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}
}
