/*
 * Holds the five child views of a pay type cell, looked up once by resource name. PayTypeAdapter
 * stores the holder in the cell's tag and reads it back when the cell is reused.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.charge.util.ResourceUtil;

public class PayTypeViewHolder {
	final PayTypeAdapter owner;
	View itemLayout;
	TextView nameText;
	ImageView iconView;
	TextView ldBitNumberText;
	ImageView selectStatusIcon;

	public PayTypeViewHolder(PayTypeAdapter owner, View view, Context context) {
		this.owner = owner;
		itemLayout = ResourceUtil.findView(context, "payItemLayout", view);
		nameText = (TextView) ResourceUtil.findView(context, "payNameView", view);
		ldBitNumberText = (TextView) ResourceUtil.findView(context, "ldbit_number", view);
		iconView = (ImageView) ResourceUtil.findView(context, "play_icon", view);
		selectStatusIcon = (ImageView) ResourceUtil.findView(context, "play_select_status_icon", view);
	}
}
