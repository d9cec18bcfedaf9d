/*
 * Parses a flat reply of code, msg and an optional data array of strings.
 */
package com.ld.sdk.account.api.result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 包含字符串列表的返回类
 *
 */

public class StringListResult {

	/**
	 * 包含的数据
	 */
	public List<String> data;
	/**
	 * 信息
	 */
	public String msg;
	/**
	 * 返回值
	 */

	public int code;

	/**
	 * 解析接口返回的字符串列表
	 */
	public static StringListResult parse(String json) {
		StringListResult result = new StringListResult();
		result.msg = "";
		// code starts at 2 and stays 2 if parsing fails before code is read; msg then carries the
		// server-data error.
		result.code = 2;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			result.msg = jsonObject.getString("msg");
			result.code = Integer.parseInt(code);

			// 获取data的值
			if (jsonObject.opt("data") != null) {
				result.data = new ArrayList<String>();
				JSONArray msgAry = jsonObject.optJSONArray("data");
				for (int i = 0; i < msgAry.length(); i++) {
					// Each element is cast to String, so a non-string element throws, and the
					// outer catch keeps the entries added before it.
					result.data.add((String) msgAry.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.msg = "服务器数据异常！";
		}

		return result;
	}
}
