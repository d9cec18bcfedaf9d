/*
 * Callback contract that hands a single VIP info string back to the caller.
 */
package com.ld.sdk.account.listener;

public interface VipInfoListener {
	void callback(String vipInfo);
}
