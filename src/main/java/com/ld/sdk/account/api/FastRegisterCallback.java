/*
 * Starts a registration that needs no user input once initialization reports 1000. Any other code
 * is reported as 2002 with the message appended.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.listener.FastRegisterListener;
import com.ld.sdk.account.listener.RequestListener;

class FastRegisterCallback implements RequestListener {
	final AccountManager api;
	final FastRegisterListener listener;

	FastRegisterCallback(AccountManager api, FastRegisterListener listener) {
		this.api = api;
		this.listener = listener;
	}

	@Override
	public void callback(int code, String msg) {
		if (code != 1000) {
			// Empty strings fill the username, password and uid slots on this failure path.
			listener.callback(2002, "初始化失败！ : " + msg, "", "", "");
			return;
		}
		ApiClient.getInstance(api.context).register(new FastRegisterResponseHandler(this));
	}
}
