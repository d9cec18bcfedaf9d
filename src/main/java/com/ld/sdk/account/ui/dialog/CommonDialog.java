/*
 * Builds a generic dialog from resources looked up by name at runtime, and exposes its title,
 * content, action, left and right text views as public fields. The constructor applies the named
 * style and calls initView. initView inflates the layout, binds the views, hides the close icon
 * and installs key and close listeners. The static createDialog factories fill in the texts and
 * send action clicks through CommonDialogActionListener with the caller's ActionCallback. The
 * three-argument form passes empty title and action text.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialog extends Dialog{

	public TextView titleView, contentView, actionView, leftView, rightView;
	private LinearLayout actionLayout;
	private ImageView closeView;
	
	public CommonDialog(Context context) {
		// The style, layout and view ids are resolved by name from the host package, so those
		// resources must exist there; getIdentifier returns 0 for a missing name.
		super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
		initView(context);
	}

	public void initView(Context context) {
      setContentView(context.getResources().getIdentifier("ld_base_dialog","layout",context.getPackageName()));
	  titleView = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", this.getContext().getPackageName()));
	  contentView = (TextView) findViewById(context.getResources().getIdentifier("tv_content", "id", this.getContext().getPackageName()));
      actionView = (TextView) findViewById(context.getResources().getIdentifier("tv_action", "id", this.getContext().getPackageName()));
	  closeView = (ImageView) findViewById(context.getResources().getIdentifier("iv_close", "id", this.getContext().getPackageName()));
	  actionLayout = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_action", "id", this.getContext().getPackageName()));

	  leftView = (TextView) findViewById(context.getResources().getIdentifier("tv_left", "id", this.getContext().getPackageName()));
	  rightView = (TextView) findViewById(context.getResources().getIdentifier("tv_right", "id", this.getContext().getPackageName()));

	  // The close icon is bound and given a listener but starts hidden, so it is only clickable if
	  // a caller makes it visible; touches outside the dialog are ignored.
	  closeView.setVisibility(View.GONE);
	  setCanceledOnTouchOutside(false);
	  setOnKeyListener(new CommonDialogKeyListener(this));
	  closeView.setOnClickListener(new CommonDialogCloseListener(this));

	}
	
	public void setTitleText(String text){
		titleView.setText(text);
	}
	
	public void setContentText(String content){
		contentView.setText(content);
	}

	public void setActionText(String action){
		actionView.setText(action);
	}
	
	public void setActionListener(View.OnClickListener listener){
		actionView.setOnClickListener(listener);
	}
	
	public static CommonDialog createDialog(Activity context,String title,
										   String content, String action, final ActionCallback actionCallback){
		final CommonDialog commonDialog = new CommonDialog(context);
		commonDialog.setTitleText(title);
		commonDialog.setContentText(content);
		commonDialog.setActionText(action);
		commonDialog.setActionListener(new CommonDialogActionListener(commonDialog, actionCallback));
		return commonDialog;
	}
	
	public static CommonDialog createDialog(Activity context, String content, final ActionCallback actionCallback){
		return createDialog(context, "", content, "", actionCallback);
	}
}
