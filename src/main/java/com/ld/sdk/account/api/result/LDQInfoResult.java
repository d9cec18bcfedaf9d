package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Login plugin info: whether it is available (code 1), whether the installed version must be
 * checked (isUpdate 1), the newest version code and where to download it.
 */
public class LDQInfoResult {
	public int code;
	public int isUpdate;
	public int version_code;
	public String download_url;

	public static LDQInfoResult parse(String json) {
		LDQInfoResult result = new LDQInfoResult();
		// Null or empty input leaves every field at zero or null, so code 0 reads as unavailable.
		if (TextUtils.isEmpty(json)) {
			return result;
		}
		try {
			JSONObject object = new JSONObject(json);
			result.code = object.optInt("code");
			result.isUpdate = object.optInt("isUpdate");
			result.version_code = object.optInt("version_code");
			result.download_url = object.optString("download_url");
		} catch (Exception e) {
			e.printStackTrace();
			// Only the JSON constructor can throw here, since opt calls return defaults; code 0
			// then marks it unavailable.
			result.code = 0;
		}
		return result;
	}
}
