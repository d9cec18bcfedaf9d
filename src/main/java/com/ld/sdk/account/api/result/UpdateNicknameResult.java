/*
 * Parses a nickname update reply into status and msg. It reads "update-nickname" with its code or,
 * when that is absent or null, the "error" object.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class UpdateNicknameResult extends BaseResult {

	public static UpdateNicknameResult parse(String json) {

		UpdateNicknameResult result = new UpdateNicknameResult();
		result.msg = "";
		// An empty body returns these defaults unchanged: status 0 and an empty msg.
		result.status = 0;

		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject resultObject;
				// 没有update-nickname时取error
				if (jsonObject.isNull("update-nickname")) {
					// The error branch leaves status at 0, and info is still required from it.
					resultObject = jsonObject.optJSONObject("error");
				} else {
					resultObject = jsonObject.optJSONObject("update-nickname");
					result.status = Integer.parseInt(resultObject.getString("code"));
				}

				// "info" is required in either envelope; a missing envelope gives a null
				// resultObject and EXCEPTION.
				result.msg = resultObject.getString("info");
			} catch (Exception e) {
				e.printStackTrace();
				result.msg = "";
				result.status = EXCEPTION;
			}
		}

		return result;
	}
}
