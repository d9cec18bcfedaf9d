/*
 * Parses the initialisation reply into status and msg. It reads the "fast" object or, when that is
 * absent, the "error" object. On success it also fills in the contact details, the registration
 * and verify-image flags, the notice and the LD coin pay settings. status comes from the string
 * field "type", and an empty value counts as 0. An empty body returns null instead of a result.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.NoticeInfo;

import org.json.JSONObject;

/**
 * 初始化结果
 */
public class InitResult extends BaseResult{
	public static final int SER_NEED_VERIFY_IMG = 1;

	public String email;
	public String tel;
	public String qq;
	public String weChat;
	public String bbsUrl;

	/** 快速注册标识 */
	public int quickReg;

	/** 验证图片URL */
	public String verifyimgurl;

	/** 1: 需要验证图片 */
	public int verifyimg;
	
	public boolean  hasNotice;
	public NoticeInfo noticeInfo;
	// 是否支持ldbit支付
	public boolean isSupportLdPay;
	// ldq下载链接
	public String ldqdownloadlink_1;
	// ldq下载链接
	public String ldqdownloadlink_2;
	// ldq图片 url
	public String ldqimgurl;

	public static InitResult parseJson(String json) {

		if (TextUtils.isEmpty(json))  {
			return null;
		}

		InitResult result = new InitResult();
		String type;

		try {
			JSONObject fastObject = new JSONObject(json).optJSONObject("fast");
			// 没有fast时取error
            if(fastObject == null){
                // If neither key exists, fastObject stays null and the next line throws, which
                // ends in EXCEPTION with an empty msg.
                fastObject = new JSONObject(json).optJSONObject("error");
            }
			type = fastObject.optString("type");
			result.msg = fastObject.optString("info");

			if (!TextUtils.isEmpty(type)) {
				result.status = Integer.parseInt(type);
			}else {
				result.status = 0;
			}

			if (SUCCESS == result.status) {
				// The contact fields and quickReg are read with getString. A missing one sends the
				// whole result to EXCEPTION, even though status had already been parsed as
				// success.
				result.email = fastObject.getString("email");
				result.tel = fastObject.getString("tel");
				result.qq = fastObject.getString("qq");
				result.weChat = fastObject.getString("wechat");
				result.bbsUrl = fastObject.getString("bbsUrl");
				// quickReg must be present and must be a numeric string.
				result.quickReg = Integer.parseInt(fastObject.getString("quickReg"));
				result.verifyimgurl = fastObject.optString("verifyimgurl");
				result.verifyimg = fastObject.optInt("verifyimg");
				//公告信息
				String isNotice = fastObject.optString("ispn");
				// When ispn is present it must be numeric. A value of 1 turns the notice on, and
				// getNoticeInfo then reads the pn-prefixed fields from the same object.
				if(isNotice != null && !isNotice.equals(""))
					result.hasNotice = Integer.valueOf(isNotice) == 1;
				if(result.hasNotice)
					result.noticeInfo = getNoticeInfo(fastObject);
				String isSupportLb = fastObject.optString("ldbitPay");
				// An absent "ldbitPay" leaves LD coin pay off.
				result.isSupportLdPay = "1".equals(isSupportLb);
				result.ldqdownloadlink_1 = fastObject.optString("ldqdownloadlink_1");
				result.ldqdownloadlink_2 = fastObject.optString("ldqdownloadlink_2");
				result.ldqimgurl = fastObject.optString("ldqimgurl");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.msg = "";
			result.status = EXCEPTION;
		}

		return result;
	}

	private static NoticeInfo getNoticeInfo(JSONObject fastObject){
		NoticeInfo info = null ;
		try {
			info = new NoticeInfo();
			info.imageUrl =fastObject.optString("pnimg");
			info.respondUrl =fastObject.optString("pnlink");
			info.title =fastObject.optString("pntitle");
			info.content =fastObject.optString("pncontent");
			info.pntype = fastObject.optInt("pntype");
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
