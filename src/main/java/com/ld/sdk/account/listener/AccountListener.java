/*
 * Callback contract that delivers a result code, a message and account data.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.account.AccountData;

public interface AccountListener {
	void callback(int code, String msg, AccountData accountData);
}
