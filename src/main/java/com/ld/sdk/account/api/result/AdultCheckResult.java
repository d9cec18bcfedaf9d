/*
 * Parses an adult-check reply into status, msg and the adult flag. It reads a named wrapper object
 * or, for the "task" key, top-level code and msg fields.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class AdultCheckResult extends BaseResult {
	public boolean adult;

	/**
	 * key names the wrapper object; "task" switches to a flat code/msg layout.
	 */
	public static AdultCheckResult parseWithKey(String json, String key) {
		AdultCheckResult result = new AdultCheckResult();
		if (TextUtils.isEmpty(json)) {
			result.msg = "";
			result.status = EXCEPTION;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject keyObject = jsonObject.optJSONObject(key);

				// On the "task" path keyObject is not used, and adult stays false.
				if (key != null && key.equals("task")) {
					result.status = jsonObject.optInt("code");
					result.msg = jsonObject.optString("msg");
				} else {

					if (keyObject == null) {
						JSONObject errorObj = jsonObject.optJSONObject("error");
						result.status = 0;
						result.msg = errorObj.optString("info");
					} else {
						result.msg = keyObject.optString("info");
						// adult is set only on this path: an isadult of 1 means adult, and any
						// other or absent value means not.
						result.status = Integer.parseInt(keyObject.getString("type"));
						result.adult = keyObject.optInt("isadult") == 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.msg = "";
				result.status = EXCEPTION;
			}
		}

		return result;
	}
}
