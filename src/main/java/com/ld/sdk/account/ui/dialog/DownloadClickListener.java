/*
 * Click handler for a TipsDialog button. It cancels the dialog if showing, then calls the dialog's
 * tipsListener.onAction when one is set.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.CommonUtil;

class DownloadClickListener implements View.OnClickListener
{
	final TipsDialog dialog;

	final Button button;

	final InitResult initResult;

	final Context context;

	DownloadClickListener(TipsDialog dialog, Button button, InitResult initResult, Context context)
	{
		this.dialog = dialog;
		this.button = button;
		this.initResult = initResult;
		this.context = context;
	}

	@Override
	public void onClick(View view)
	{
		if (this.dialog.isShowing())
		{
			this.dialog.cancel();
		}

		if (this.dialog.tipsListener != null)
		{
			this.dialog.tipsListener.onAction();
		}

		// The label must match this escaped literal exactly. For any other button text, the click
		// only closes the dialog and fires the callback.
		if (this.button.getText().toString().equals("\u4e0b\u8f7dAPP"))
		{
			// A null initResult or a null link skips opening; otherwise the link opens with link
			// type "1".
			if (this.initResult != null)
			{
				if (this.initResult.ldqdownloadlink_2 != null)
				{
					CommonUtil.openLink(this.context, "1", this.initResult.ldqdownloadlink_2);
				}
			}
		}
	}
}
