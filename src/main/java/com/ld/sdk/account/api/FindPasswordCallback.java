/*
 * Handles a password reset by phone once initialization reports 1000. It checks the phone, verify
 * code and new password locally and reports the first failure as 1004. It then sends the code
 * check with a handler that passes the answer to handleBindResult.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

class FindPasswordCallback implements RequestListener {
	final AccountManager api;
	final RequestListener listener;
	final AccountInfo info;

	FindPasswordCallback(AccountManager api, RequestListener listener, AccountInfo info) {
		this.api = api;
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void callback(int code, String msg) {
		if (code != 1000) {
			listener.callback(2002, "初始化失败！ : " + msg);
			return;
		}
		// Checks run in this order: empty phone, empty code, phone format, password format. For
		// example, a badly formed phone with an empty code reports the empty code.
		String result = VerifyDesc.phoneAndCodePasswordValidation(info.phone, info.password, info.verifyCode);
		if (!result.equals("")) {
			listener.callback(1004, result);
			return;
		}
		ApiClient.getInstance(api.context).verifyFindPasswordCode(info.phone, info.password, info.verifyCode,
				new FindPasswordResponseHandler(this));
	}

}
