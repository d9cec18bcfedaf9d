/*
 * Parses the phone registration response with parseLoginCredentials, using the phone number as the
 * account name along with the password, and lets handleRegisterResult report the outcome.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.RegisterResult;

class PhoneRegisterResponseHandler implements ResponseCallback {
	final PhoneRegisterCallback parent;

	PhoneRegisterResponseHandler(PhoneRegisterCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(String response) {
		RegisterResult result = RegisterResult.parseLoginCredentials(response, parent.info.phone, parent.info.password);
		parent.api.handleRegisterResult(result, parent.listener);
	}
}
