package com.ld.sdk.account.api.result;

/**
 * 基础Result
 */
public abstract class BaseResult {
	/** 异常 */
	public static final int EXCEPTION = -1;
	/** 错误 */
	public static final int Error = 0;
	/** 成功 */
	public static final int SUCCESS = 1;
	
	/** 服务器返回信息 */
	public String msg;
	/** 服务器返回状态 */
	public int status;
}
