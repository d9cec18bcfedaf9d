/*
 * Reads the "get-ldbit-num" object into code, info, coin balance, score, order status, VIP
 * discount and charge text.
 */
package com.ld.sdk.account.api.result;

import org.json.JSONObject;

/**
 * 获取用户乐币数量
 */
public class LdbitNumResult {
	/** 信息 */
	public String info;
	/** 返回值 */
	public int code;
	/** 用户乐币 */
	public String ldbitNum;
	/** 积分 */
	public String score;

	public String orderStatus;
	/** vip 折扣*/
	public int vipDiscount;

	public String ldbitCharge;
	/**
	 * 获取用户乐币数
	 */
	public static LdbitNumResult parse(String json) {

		LdbitNumResult result = new LdbitNumResult();
		result.info = "";

		try {
			// Every field up to order_status is required. A missing one stops parsing at that
			// point, keeps the fields already set and replaces info with a server-data error.
			JSONObject ldbitObject = new JSONObject(json).getJSONObject("get-ldbit-num");

			String code = ldbitObject.getString("code");
			result.info = ldbitObject.getString("info");
			result.code = Integer.parseInt(code);

			result.ldbitNum = ldbitObject.getString("ldbitnum");
			result.score = ldbitObject.getString("score");
			result.orderStatus = ldbitObject.getString("order_status");
			result.vipDiscount=ldbitObject.optInt("vipdiscount");
			result.ldbitCharge=ldbitObject.optString("ldbitcharge");

		} catch (Exception e) {
			e.printStackTrace();
			result.info = "服务器数据异常！";
		}

		return result;
	}
}
