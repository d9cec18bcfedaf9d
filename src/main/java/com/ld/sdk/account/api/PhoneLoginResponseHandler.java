package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.VerifyResult;

class PhoneLoginResponseHandler implements ResponseCallback {
	final PhoneLoginCallback parent;

	PhoneLoginResponseHandler(PhoneLoginCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(String response) {
		VerifyResult result = VerifyResult.parse(response);
		AccountManager.handleBindResult(parent.api, result, parent.info.phone, parent.info.password, parent.listener);
	}
}
