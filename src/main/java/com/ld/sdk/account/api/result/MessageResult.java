/*
 * Parses a flat reply with msg and a string code. An empty body or any parse error sets code 0
 * with a fixed message, so 0 covers network and data failures as well as a server code of 0.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 上传结果信息
 *
 */
public class MessageResult {
	/** 信息 */
	public String msg;
	/** 返回值 */
	public int code;

	/**
	 * 解析结果
	 *
	 * @return MessageResult
	 */

	public static MessageResult parse(String json) {

		MessageResult result = new MessageResult();
		if (TextUtils.isEmpty(json)) {
			result.msg = "网络错误";
			result.code = 0;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				result.msg = jsonObject.optString("msg");
				String code = jsonObject.getString("code");
				result.code = Integer.parseInt(code);
			} catch (Exception e) {
				e.printStackTrace();
				result.msg = "服务器数据错误，请联系客服！";
				result.code = 0;
			}
		}

		return result;
	}

}
