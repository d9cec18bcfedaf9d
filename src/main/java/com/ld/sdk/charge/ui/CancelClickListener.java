/*
 * Reports false to the dialog's callback, when one is set, before dismissing it, so the callback
 * runs while the dialog is still showing.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

/**
 * 取消按钮监听器(消除按钮确认操作)
 * 
 */
class CancelClickListener implements View.OnClickListener
{
	private final ConfirmDialog dlg;
	
	/**
	 * 消除按钮需要消除的对话框
	 * 
	 * @param dialog 需要消除的对话框
	 */
	CancelClickListener(ConfirmDialog dialog)
	{
		super();
		this.dlg = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		if(this.dlg.callback != null)
		{
			//执行false回调函数
			this.dlg.callback.onResult(false);
		}
		//消除该对话框
		this.dlg.dismiss();
	}
}
