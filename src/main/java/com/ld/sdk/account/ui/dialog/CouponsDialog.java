/*
 * Shows a list of coupons in a dialog as soon as it is constructed, using a RecyclerView with a
 * vertical LinearLayoutManager and a CouponsAdapter. Tapping the close image or touching outside
 * dismisses it, and CouponsDismissListener then notifies the caller's DismissCallback.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ld.sdk.account.adapter.CouponsAdapter;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class CouponsDialog implements View.OnClickListener {

	private Dialog dialog;
	private RecyclerView couponsView;

	public CouponsDialog(Context context, List<CouponItem> couponItems, DismissCallback dismiss){
		View dialogView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_dialog_account_couponsnotice_layout"), null);

		View close = ResourceUtil.findView(context, "close_dialog_img", dialogView);

		close.setOnClickListener(this);

		couponsView = (RecyclerView) dialogView.findViewById(context.getResources().getIdentifier("couponsView", "id", context.getPackageName()));
		couponsView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		couponsView.setLayoutManager(layoutManager);

		CouponsAdapter couponAdapter = new CouponsAdapter(context, false, couponItems);
		couponsView.setAdapter(couponAdapter);

		// The content view is given WRAP_CONTENT layout params, and the dialog is shown before the
		// constructor returns, so callers never call show themselves.
		dialog = new Dialog(context, ResourceUtil.getResourceId(context, "style", "package_code_dialog_shadow"));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.setOnDismissListener(new CouponsDismissListener(this, dismiss));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dismissDialog();
	}

	/**
	 * Nulls the field after dismissing, so a second call does nothing; an outside-touch dismissal
	 * does not clear the field.
	 */
	public void dismissDialog(){
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
}
