/*
 * Callback carrying a success flag, an error message and a new-user flag.
 */
package com.ld.sdk.account.api;

public interface VerifyIdCardListener {

	void callback(boolean success, String errMsg, boolean isNewUser);

}
