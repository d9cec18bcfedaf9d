/*
 * Parses a login reply into a LoginResult and accepts three layouts: an "error" object, a "login"
 * object with info and type, or a flat object with code and msg where code 0 means success. The
 * account fields are read from the chosen object only on SUCCESS. parseNotice builds the reminder
 * block, and AccountMsgResult.parseMsgList turns an embedded msg_list into messages. An empty body
 * gives status 1002 with a network message, and a JSON or number error gives EXCEPTION with an
 * empty msg.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.UserNoticeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends BaseResult {
	/** 游戏ID */
	public String gameId;
	/** 用户ID */
	public String uid;
	/** token */
	public String token;
	public String accountKey;
	public String secondaryLoginKey;
	public String sessionId;
	/** VIP等级 */
	public String vipLevel;
	/** 充值金额 */
	public String chargeTotalAmount;
	/** 是否绑定手机 */
	public boolean hasPhone;
	public String phone;
	/** 时间戳 */
	public String timestamp;
	public String refreshToken;
	/** 快速注册标示 */
	public String quickReg;
	/** vip升级标识 */
	public int vipUp;
	/** 是否验证手机 */
	public String verifyPhone;
	/** 是否注册手机号 */
	public int isRegPhone;
	/** 是否成年 */
	public boolean isAdult;
	/** 用户提醒信息 */
	public UserNoticeInfo notice;
	/** 实名 */
	public String realName;
	/** 身份证号 */
	public String cardId;
	/** 身份验证标识 */
	public int verifyId;
	/** 昵称 */
	public String nickname;
	/** 头像url */
	public String portraitUrl;
	/** 用户登录状态 */
	public String loginFlag;
	/** 登录key */
	public String loginKey;

	public AccountMsgResult msgList;
	/**
	 * 解析用户提醒信息
	 */
	public static UserNoticeInfo parseNotice(JSONObject loginObject) {
		// An ispn of 1 sets hasVipNotice, and the coupons come from CouponItem.getCouponList on
		// the same object. Any exception discards the whole notice and returns null.
		UserNoticeInfo info = null;
		try {
			info = new UserNoticeInfo();
			String isNotice = loginObject.optString("ispn");
			if (isNotice != null && !isNotice.equals("")) {
				info.hasVipNotice = (Integer.valueOf(isNotice) == 1);
			}
			info.title = loginObject.optString("pntitle");
			info.title = loginObject.optString("pntitle");
			info.content = loginObject.optString("pncontent");
			info.link = loginObject.optString("pnlink");
			info.qq = loginObject.optString("pnqq");
			info.weChat = loginObject.optString("pnwx");
			info.remindCouponsList = CouponItem.getCouponList(loginObject);

		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * 解析登录结果
	 */

	public static LoginResult parse(String json) {

		LoginResult result = new LoginResult();
		if (TextUtils.isEmpty(json)) {
			result.status = 1002;
			result.msg = "网络异常！";
		} else {
			try {
				JSONObject loginObject = new JSONObject(json);
				// error is checked first, so a reply that carries both error and login is treated
				// as an error.
				if (!loginObject.isNull("error")) {
					loginObject = loginObject.optJSONObject("error");
					result.status = 0;
					result.msg = loginObject.optString("info");
				} else if (!loginObject.isNull("login")) {
					loginObject = loginObject.optJSONObject("login");
					result.msg = loginObject.optString("info");
					// A missing or non-numeric "type" ends as EXCEPTION in the catch below.
					result.status = Integer.parseInt(loginObject.optString("type"));
				} else {
					// In the flat layout code and msg are both required. loginObject stays the
					// top-level object here, so the success fields below are read from the top
					// level.
					result.status = Integer.parseInt(loginObject.getString("code"));
					// code为0时视为成功
					if (result.status == 0) {
						// For example, {"code":"0","uid":"7",...} becomes status 1, and the block
						// below reads uid from this same object.
						result.status = SUCCESS;
						result.msg = "登录成功";
					} else {
						result.msg = loginObject.getString("msg");
					}
				}

				// Every success path needs uid, a token or sign, vipLevel and charge_total_amount.
				// Missing any of them turns the whole result into EXCEPTION, while the other
				// fields default to empty or 0.
				if (result.status == SUCCESS) {
					result.gameId = loginObject.optString("gameid");
					result.uid = loginObject.getString("uid");
					// token is preferred, and sign is used when token is absent or null.
					if (loginObject.isNull("token"))
						result.token = loginObject.getString("sign");
					else
						result.token = loginObject.getString("token");
					String hasPhone = loginObject.optString("hasPhone");
					// A missing hasPhone, or any value other than "1", leaves hasPhone false.
					result.hasPhone = "1".equals(hasPhone);// true代表已经绑定手机
					result.phone = loginObject.optString("phone");
					result.vipLevel = loginObject.getString("vipLevel");
					result.chargeTotalAmount = loginObject.getString("charge_total_amount");
					result.timestamp = loginObject.optString("timestamp");

					result.vipUp = loginObject.optInt("vipup");
					result.isAdult = loginObject.optInt("isadult") == 1;

					result.notice = parseNotice(loginObject);
					result.quickReg = loginObject.optString("quickReg");
					result.verifyPhone = loginObject.optString("verifyPhone");
					result.isRegPhone = loginObject.optInt("is_reg_phone");
					result.realName = loginObject.optString("realname");
					result.cardId = loginObject.optString("cardID");
					result.nickname = loginObject.optString("nickname");
					result.portraitUrl = loginObject.optString("portraiturl");
					result.verifyId = loginObject.optInt("verifyID");
					result.loginFlag = loginObject.optString("loginflag");
					result.loginKey = loginObject.optString("loginkey");

					// msg_list is passed as bare array text, so parseMsgList reports success
					// unless the elements fail to parse. An absent or null msg_list leaves msgList
					// null.
					if(!loginObject.isNull("msg_list")){
						String msgList = String.valueOf(loginObject.getJSONArray("msg_list"));
						result.msgList = AccountMsgResult.parseMsgList(msgList, false);
					}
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
