/*
 * Parses the "register" object of a registration reply into status, msg and, on SUCCESS, the uid
 * with a username and password. parse takes all three from the reply. parseRegisterCredentials and
 * parseLoginCredentials take only uid from the reply and copy the caller's username and password.
 * Those two return null for an empty body, whereas parse returns status 0 with a network message.
 * JSON or number errors give EXCEPTION with an empty msg in every method.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResult extends BaseResult {
	/** 注册成功的用户名 */
	public String username;
	/** 注册成功的密码 */
	public String pwd;
	/** 注册成功的Uid */
	public String uid;

	public static RegisterResult parse(String json) {

		RegisterResult result = new RegisterResult();
		if (TextUtils.isEmpty(json)) {
			result.status = 0;
			result.msg = "网络错误";
		} else {
			try {
				JSONObject msgObject = new JSONObject(json).getJSONObject("register");
				result.msg = msgObject.optString("info");
				// A missing or non-numeric "type" ends as EXCEPTION in the catch below.
				result.status = Integer.parseInt(msgObject.optString("type"));
				if (result.status == SUCCESS) {

					// On success username, pwd and uid are all required. Missing any one of them
					// ends in EXCEPTION, even though status had already been set to 1.
					result.username = msgObject.getString("username");
					result.pwd = msgObject.getString("pwd");
					result.uid = msgObject.getString("uid");
				}
			} catch (JSONException | NumberFormatException e) {
				result.msg = "";
				result.status = EXCEPTION;
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 解析用户注册结果
	 *
	 * @return 返回结果
	 */
	public static RegisterResult parseRegisterCredentials(String response, String username, String pwd) {
		if (TextUtils.isEmpty(response))
			return null;

		RegisterResult result = new RegisterResult();
		try {
			JSONObject auth = new JSONObject(response).getJSONObject("register");
			result.msg = auth.optString("info");
			result.status = Integer.parseInt(auth.optString("type"));
			if (result.status == SUCCESS) {
				result.uid = auth.getString("uid");
				// The uid comes from the reply, but username and pwd are the caller's arguments,
				// not values from the reply.
				result.username = username;
				result.pwd = pwd;
			}
		} catch (JSONException | NumberFormatException e) {
			result.msg = "";
			result.status = EXCEPTION;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解析用户注册结果
	 *
	 * @return 返回结果
	 */
	public static RegisterResult parseLoginCredentials(String json, String username, String pwd) {

		RegisterResult result;
		if (TextUtils.isEmpty(json)) {
			result = null;
		} else {
			result = new RegisterResult();
			try {
				JSONObject auth = new JSONObject(json).getJSONObject("register");
				result.msg = auth.optString("info");
				result.status = Integer.parseInt(auth.optString("type"));
				if (result.status == SUCCESS) {
					result.uid = auth.getString("uid");
					result.username = username;
					result.pwd = pwd;
				}
			} catch (JSONException | NumberFormatException e) {
				result.msg = "";
				result.status = EXCEPTION;
				e.printStackTrace();
			}
		}

		return result;
	}
}
