/*
 * Parses the "get-log" reply into a code, an info text and a list of DetailsInfo records. A
 * failure in the envelope replaces info with a server-data error message, and code keeps whatever
 * was parsed before the failure (0 by default). A failure in one record only drops that record.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.DetailsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 乐币记录详情列表
 */
public class DetailsListResult {
	/** 信息 */
	public String info;
	/** 返回值 */
	public int code;
	/** 记录列表 */
	public List<DetailsInfo> logList;

	/**
	 * 解析记录列表
	 */
	public static DetailsListResult parse(String json) {

		DetailsListResult result = new DetailsListResult();
		// info starts empty, so it is never null even when the JSON cannot be read.
		result.info = "";

		try {
			JSONObject logObject = new JSONObject(json).getJSONObject("get-log");

			String code = logObject.getString("code");
			result.info = logObject.getString("info");
			result.code = Integer.parseInt(code);

			if (result.code == 1) {
				JSONArray msgAry = logObject.getJSONArray("loglist");
				// logList stays null when the list is empty, so callers have to handle null rather
				// than an empty list.
				if (msgAry == null || msgAry.length() <= 0) {
					return result;
				}

				result.logList = new ArrayList<DetailsInfo>();
				for (int i = 0; i < msgAry.length(); i++) {
					// The try inside the loop lets one bad entry be skipped while the other
					// entries are kept.
					try {
						JSONObject obj = msgAry.getJSONObject(i);

						DetailsInfo logInfo = parseDetails(obj);
						result.logList.add(logInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			result.info = "服务器数据异常！";
		}

		return result;
	}

	private static DetailsInfo parseDetails(JSONObject obj) {
		DetailsInfo logInfo = new DetailsInfo();
		try {
			logInfo.id = obj.optString("id");
			logInfo.amount = obj.optString("amount");
			logInfo.desc = obj.optString("desc");
			logInfo.outId = obj.optString("out_id");
			logInfo.crateTime = obj.optString("create_time");
			logInfo.statusDesc = obj.optString("status_desc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logInfo;
	}

}
