package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class UpdateNicknameResult extends BaseResult {

	public static UpdateNicknameResult parse(String json) {

		UpdateNicknameResult result = new UpdateNicknameResult();
		result.msg = "";
		// Status 0 stays only for an empty body; an "error" envelope also keeps 0 but fills msg.
		result.status = 0;

		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject nicknameObject = new JSONObject(json);
				JSONObject issueObject;
				// 没有update-nickname时取error
				if (nicknameObject.isNull("update-nickname")) {
					issueObject = nicknameObject.optJSONObject("error");
				} else {
					issueObject = nicknameObject.optJSONObject("update-nickname");
					result.status = Integer.parseInt(issueObject.getString("code"));
				}

				// "info" is required in either envelope; a missing envelope gives a null
				// issueObject and EXCEPTION.
				result.msg = issueObject.getString("info");
			} catch (Exception e) {
				e.printStackTrace();
				result.msg = "";
				result.status = EXCEPTION;
			}
		}

		return result;
	}
}
