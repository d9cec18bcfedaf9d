package com.ld.sdk.charge.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page of the charge dialog. The dialog shows getTitle as its title, which is the pay type name
 * unless a page says otherwise.
 */
public class BaseChargeView extends FrameLayout {

	public BaseChargeView(Context context) {
		super(context);
	}

	public String getTitle() {
		return getPayTypeName();
	}

	/**
	 * Empty by default, so a page that overrides neither method shows an empty title.
	 */
	public String getPayTypeName() {
		return "";
	}
}
