package com.ld.sdk.account.api;

/**
 * Receives a response body from ApiClient.
 */
public interface ResponseCallback {
	/**
	 * @param response
	 *            The response body as a string.
	 */
	void onResponse(String response);
}
