/*
 * Parses the "roleinfo" object, where code and info are both required. An empty body or any parse
 * failure gives code 0 with a fixed message.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 角色信息上传结果
 * 
 */
public class RoleInfoResult {
	/** 信息 */
	public String info;
	/** 返回值 */
	public int code;

	/**
	 * 解析结果
	 * 
	 * @return RoleInfoResult
	 */

	public static RoleInfoResult parse(String json) {

		RoleInfoResult result = new RoleInfoResult();
		if (TextUtils.isEmpty(json)) {
			result.info = "网络错误";
			result.code = 0;
		} else {
			try {

				JSONObject msgObject = new JSONObject(json).getJSONObject("roleinfo");
				String code = msgObject.getString("code");
				// code is parsed before info is read, so if info is missing the catch still resets
				// code to 0.
				result.code = Integer.parseInt(code);
				result.info = msgObject.getString("info");
			} catch (Exception e) {
				e.printStackTrace();
				result.info = "服务器数据错误，请联系客服！";
				result.code = 0;
			}
		}

		return result;
	}
}
