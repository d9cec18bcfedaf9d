package com.ld.sdk.charge.ui;

/**
 * 根据用户操作结果(确定/取消）执行相对应的操作
 * 
 */
public interface BooleanCallback
{
	/**
	 * 用于执行用户选择确定选项触发的操作,或者选择取消选项触发的操作
	 * 
	 * @param result 用户请求结果，true则表示用户选择确定选项，false则表示未选择确定选项
	 */
	public void onResult(boolean result);
}
