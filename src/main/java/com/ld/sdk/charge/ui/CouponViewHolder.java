/*
 * Holds the views of one coupon row, found by resource name in the host app's package, so
 * ChargeCouponsAdapter can refill a recycled row without searching its views again. The
 * constructor adapts the row to landscape screens and adds the strike-through to the old amount
 * once. Each later reuse of the row keeps these settings. The adapter reads and writes the fields
 * directly, and ItemSizeListener resizes layoutView.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CouponViewHolder {

	public LinearLayout itemLayout;
	public View backgroundView;
	public TextView nameView;
	public TextView typeView;
	public TextView deadlineView;
	public TextView descView;
	public TextView conditionView;
	public TextView oldAmountView;
	public ImageView selectView;
	public RelativeLayout layoutView;
	/**
	 * Every identifier lookup goes through the resources of this adapter's CouponsView.
	 */
	final ChargeCouponsAdapter adapter;

	public CouponViewHolder(ChargeCouponsAdapter adapter, View itemView,
			Context context) {
		this.adapter = adapter;
		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		this.itemLayout = ((LinearLayout) itemView.findViewById(this.adapter.view.getResources()
				.getIdentifier("coupons_item_layout",
						"id",
						context.getPackageName())));
		this.backgroundView = itemView.findViewById(this.adapter.view.getResources()
				.getIdentifier("backgroundView",
						"id",
						context.getPackageName()));
		this.nameView = (TextView) itemView.findViewById(this.adapter.view.getResources()
				.getIdentifier("nameView",
						"id",
						context.getPackageName()));
		this.typeView = ((TextView) itemView.findViewById(this.adapter.view
				.getResources().getIdentifier("typeView",
						"id",
						context.getPackageName())));
		this.deadlineView = ((TextView) itemView.findViewById(this.adapter.view
				.getResources().getIdentifier("deadlineView",
						"id",
						context.getPackageName())));
		this.descView = ((TextView) itemView.findViewById(this.adapter.view
				.getResources().getIdentifier("descView",
						"id",
						context.getPackageName())));
		this.conditionView = ((TextView) itemView.findViewById(this.adapter.view
				.getResources().getIdentifier("conditionView",
						"id",
						context.getPackageName())));
		this.oldAmountView = ((TextView) itemView.findViewById(this.adapter.view
				.getResources().getIdentifier("old_amount",
						"id",
						context.getPackageName())));
		this.selectView = ((ImageView) itemView.findViewById(this.adapter.view
				.getResources().getIdentifier("selectView",
						"id",
						context.getPackageName())));
		this.layoutView = ((RelativeLayout) itemView
				.findViewById(this.adapter.view.getResources().getIdentifier("account_coupons_layout",
						"id",
						context.getPackageName())));
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			// Width and height describe the display at the time the holder is created, so the
			// landscape check reflects the orientation then.
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			// 横屏时背景宽度取屏幕宽度的五分之二并居中
			if (width > height) {
				// Copying the current params keeps the height given in the layout.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						this.backgroundView.getLayoutParams());
				// Example: on a 1920 by 1080 landscape display the background becomes 768 pixels
				// wide and is centred; portrait screens keep the layout's own width.
				layoutParams.width = (width * 2 / 5);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				this.backgroundView.setLayoutParams(layoutParams);
			}
		}
		// 原金额显示删除线
		this.oldAmountView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | this.oldAmountView.getPaintFlags());
	}
}
