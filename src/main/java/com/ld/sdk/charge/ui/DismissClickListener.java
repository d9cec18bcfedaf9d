/*
 * Closes a ChargeDialog when its action button is clicked and then runs the optional
 * ActionCallback; ChargeDialog.createDialog installs it on the action view.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

/**
 *	删除按钮监听器(返回ActionCallback回调函数)
 * 
 */
final class DismissClickListener implements View.OnClickListener
{
	private final ChargeDialog dialog;
	private final ActionCallback callback;
	
	/**
	 * 构造函数，在点击按钮后，首先执行关闭动作，接着执行回调函数
	 * 
	 * @param dialog 需要关闭的对话框
	 * @param callback 需要执行的回调函数
	 */
	DismissClickListener(ChargeDialog dialog, ActionCallback callback)
	{
		super();
		this.dialog = dialog;
		//获取回调
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v)
	{
		//首先删除对话框
		this.dialog.dismiss();
		// A null callback is allowed and only closes the dialog.
		if(this.callback != null)
		{
			//如果需要执行回调函数，然后执行
			this.callback.onAction();
		}
	}
}
