/*
 * Forwards a login response to the owner's manager.processLoginResult, along with the owner's
 * account info and both of its listeners.
 */
package com.ld.sdk.account.api;

class VerifyLoginRetryHandler implements ResponseCallback {
	final VerifyLoginCallback owner;

	VerifyLoginRetryHandler(VerifyLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		owner.manager.processLoginResult(response, owner.info, owner.loginListener, owner.noticeListener);
	}
}
