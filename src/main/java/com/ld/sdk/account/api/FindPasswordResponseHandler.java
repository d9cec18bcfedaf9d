/*
 * Parses the code-check response and hands it to AccountManager.handleBindResult, together with
 * the phone and new password kept from the request and the original listener.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.VerifyResult;

class FindPasswordResponseHandler implements ResponseCallback {
	final FindPasswordCallback parent;

	FindPasswordResponseHandler(FindPasswordCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(String response) {
		VerifyResult result = VerifyResult.parse(response);
		parent.api.handleBindResult(result, parent.info.phone, parent.info.password, parent.listener);
	}
}
