/*
 * Turns the registration response into one listener call. A status equal to BaseResult.SUCCESS
 * maps to 1000 and anything else to 1001, with the parsed message, username, password and uid
 * passed along.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.api.result.RegisterResult;

class FastRegisterResponseHandler implements ResponseCallback {
	final FastRegisterCallback parent;

	FastRegisterResponseHandler(FastRegisterCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(String response) {
		RegisterResult result = RegisterResult.parse(response);
		parent.listener.callback(result.status == BaseResult.SUCCESS ? 1000 : 1001, result.msg,
				result.username, result.pwd, result.uid);
	}
}
