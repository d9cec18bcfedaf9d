/*
 * Feeds the grid with integer pay type codes and tracks which one is selected. Each cell shows a
 * label, an icon and a selection mark for its code. The adapter also holds the coin balance and
 * the amount in cents, which PayTypeClickListener compares when type 5 is tapped.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.charge.util.ScreenFitUtils;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
	final ChargeListView owner;
	/**
	 * Stays 0 when the list is null; otherwise it is the saved default if listed, or else the
	 * first entry, so a non-null list must not be empty.
	 */
	int selectedType = 0;
	int ldBitBalance;
	/**
	 * Order amount in cents, after AmountUtil normalization, or 0 if it was blank or unparsable.
	 */
	int payAmount;

	private Context context;

	ArrayList payTypes;

	public PayTypeAdapter(ChargeListView owner, Context context, ArrayList payTypes, int ldBitBalance, int payAmount) {
		this.owner = owner;
		this.payTypes = payTypes;
		this.ldBitBalance = ldBitBalance;
		this.payAmount = payAmount;
		this.context = context;
		if (payTypes != null) {
			if (payTypes.contains(Integer.valueOf(owner.defaultPayType))) {
				selectedType = owner.defaultPayType;
			} else {
				selectedType = ((Integer) payTypes.get(0)).intValue();
			}
		}
	}

	public int getSelectedType() {
		return selectedType;
	}

	@Override
	public int getCount() {
		return payTypes != null ? payTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return payTypes != null ? (Integer) payTypes.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayTypeViewHolder itemHolder;
		// Inflates the cell layout for the current density and orientation and caches a
		// PayTypeViewHolder in the tag, so reused cells skip the lookups.
		if (convertView == null) {
			if (ScreenFitUtils.isXhdpiAndLandscape(owner.context)) {
				convertView = LayoutInflater.from(owner.getContext()).inflate(owner.getResources().getIdentifier("ld_charge_list_item_xhdpi", "layout", context.getPackageName()), null);
			} else {
				convertView = LayoutInflater.from(owner.getContext()).inflate(owner.getResources().getIdentifier("ld_charge_list_item", "layout", context.getPackageName()), null);
			}
			itemHolder = new PayTypeViewHolder(this, convertView, context);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (PayTypeViewHolder) convertView.getTag();
		}
		if (payTypes != null && position < payTypes.size()) {
			try {
				int payType = (Integer) payTypes.get(position);
				// A new listener on every bind keeps a reused cell reporting its current position
				// and code.
				convertView.setOnClickListener(new PayTypeClickListener(this, position, payType));
				if (selectedType == payType) {
					itemHolder.selectStatusIcon.setImageResource(com.ld.sdk.charge.util.ResourceUtil.getId(context, "drawable", "ld_charge_selected"));
				} else {
					itemHolder.selectStatusIcon.setImageResource(com.ld.sdk.charge.util.ResourceUtil.getId(context, "drawable", "ld_charge_select_default"));
				}
				// These resets undo state a reused cell may carry from another pay type, such as a
				// hidden layout or the balance line.
				itemHolder.itemLayout.setEnabled(true);
				itemHolder.itemLayout.setVisibility(View.VISIBLE);
				itemHolder.ldBitNumberText.setVisibility(View.GONE);
				// Codes without a case keep whatever name and icon the reused cell already had.
				switch (payType) {
					case 1:
						itemHolder.nameText.setText("微信支付");
						itemHolder.iconView.setImageResource(com.ld.sdk.charge.util.ResourceUtil.getId(context, "drawable", "ld_charge_wechat_icon"));
						break;
					case 3:
						itemHolder.nameText.setText("支付宝支付");
						itemHolder.iconView.setImageResource(com.ld.sdk.charge.util.ResourceUtil.getId(context, "drawable", "ld_charge_aliplay_icon"));
						break;
					case 5:
						// Type 5 is hidden for game 10086 or when productDesc contains that
						// keyword, matching the unsupported coupon state for it.
						if (owner.gameId.equals("10086") || owner.productDesc.contains("雷币")) {
							itemHolder.itemLayout.setVisibility(View.GONE);
						} else {
							itemHolder.nameText.setText("雷电快捷支付");
							itemHolder.ldBitNumberText.setVisibility(View.VISIBLE);
							itemHolder.iconView.setImageResource(com.ld.sdk.charge.util.ResourceUtil.getId(context, "drawable", "ld_charge_ldbit_icon"));
							itemHolder.ldBitNumberText.setText("余额 : " + ldBitBalance + "雷币");
						}
						break;
					case 7:
						itemHolder.nameText.setText("扫码支付");
						itemHolder.iconView.setImageResource(com.ld.sdk.charge.util.ResourceUtil.getId(context, "drawable", "ld_charge_qrcode_icon"));
						itemHolder.ldBitNumberText.setVisibility(View.VISIBLE);
						itemHolder.ldBitNumberText.setText("支持微信/支付宝");
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
}
