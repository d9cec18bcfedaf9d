/*
 * Parses the registration response together with the submitted username and password, and hands
 * the result and the caller's listener to AccountManager.handleRegisterResult.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.RegisterResult;

class AccountRegisterResponseHandler implements ResponseCallback {
	final AccountRegisterCallback parent;

	AccountRegisterResponseHandler(AccountRegisterCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(String response) {
		RegisterResult result = RegisterResult.parseRegisterCredentials(response, parent.info.userName,
				parent.info.password);
		parent.api.handleRegisterResult(result, parent.listener);
	}
}
