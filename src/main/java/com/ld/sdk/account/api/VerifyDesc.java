/*
 * Holds the user-facing validation messages and the checks that pick among them. The
 * string-returning checks give back an empty string on success and otherwise the first failing
 * message. The boolean checks show the failing message as a short Toast and return false. The
 * register, password-reset and phone-register callbacks treat any non-empty result as a 1004
 * failure.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ld.sdk.account.utils.ValidationUtils;

/**
 * Validation message helpers.
 */
public class VerifyDesc {
	public static final String PHONE_NUMBER_NULL = "手机号不能为空";
	public static final String PHONE_NUMBER_FORMAT_ERROR = "手机号格式错误";
	public static final String LOGIN_PASSWORD_FORMAT_ERROR = "密码需为6-20位";
	public static final String ACCOUNT_NUMBER_AND_PASSWORD_NULL = "账号或密码不能为空";
	public static final String TWICE_INPUT_PASSWORD_ATYPISM = "两次输入密码不一致";

	public static final String NICK_NAME_NULL = "昵称不能为空";
	public static final String NICK_NAME_FORMAT_ERROR = "昵称不符合规范";
	public static final String CARD_ID_NULL = "身份证号码不能为空";
	public static final String REAL_NAME = "姓名不能为空";
	public static final String REAL_NAME_FORMAT_ERROR = "姓名格式错误";
	public static final String VERIFY_CODE_NULL = "验证码不能为空";

	public static final String INIT_SUCCESS = "初始化成功";
	public static final String INIT_FAILURE = "初始化失败";
	public static final String INIT_PARAMETER_ERROR = "参数错误";
	public static final String LIMIT_LOGIN_USER_NO_BIND_PHONE = "限制登录，用户没有绑定手机";
	public static final String LOGIN_SUCCESS = "登录成功";

	/**
	 * An empty or null phone gives the empty-phone message before the format check runs.
	 */
	public static String phoneValidation(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return PHONE_NUMBER_NULL;
		}
		if (!ValidationUtils.isPhoneValid(phone)) {
			return PHONE_NUMBER_FORMAT_ERROR;
		}
		return "";
	}

	/**
	 * Checks empty phone, then empty code, then phone format, then password format. Only the first
	 * failure is returned.
	 */
	public static String phoneAndCodePasswordValidation(String phone, String password, String verifyCode) {
		if (TextUtils.isEmpty(phone)) {
			return PHONE_NUMBER_NULL;
		}
		if (TextUtils.isEmpty(verifyCode)) {
			return VERIFY_CODE_NULL;
		}
		if (!ValidationUtils.isPhoneValid(phone)) {
			return PHONE_NUMBER_FORMAT_ERROR;
		}

		if (!ValidationUtils.isPasswordValid(password)) {
			return LOGIN_PASSWORD_FORMAT_ERROR;
		}

		return "";
	}

	/**
	 * Same as phoneAndCodePasswordValidation without the password check.
	 */
	public static String phoneAndCodeValidation(String phone, String verifyCode) {
		if (TextUtils.isEmpty(phone)) {
			return PHONE_NUMBER_NULL;
		}
		if (TextUtils.isEmpty(verifyCode)) {
			return VERIFY_CODE_NULL;
		}
		if (!ValidationUtils.isPhoneValid(phone)) {
			return PHONE_NUMBER_FORMAT_ERROR;
		}

		return "";
	}

	/**
	 * A missing username or password shares one message. The password format is checked only when
	 * both are present.
	 */
	public static String accountAndPasswordValidation(String userName, String password) {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			return ACCOUNT_NUMBER_AND_PASSWORD_NULL;
		}
		if (!ValidationUtils.isPasswordValid(password)) {
			return LOGIN_PASSWORD_FORMAT_ERROR;
		}

		return "";

	}

	/**
	 * Checks emptiness of all three fields, then password format, then the match with the
	 * confirmation. For example, a valid password with a different confirmation returns the
	 * mismatch message.
	 */
	public static String accountRegister(String userName, String password, String confirmNewPwd) {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmNewPwd)) {
			return ACCOUNT_NUMBER_AND_PASSWORD_NULL;
		}
		if (!ValidationUtils.isPasswordValid(password)) {
			return LOGIN_PASSWORD_FORMAT_ERROR;
		}
		if (!password.equals(confirmNewPwd)) {
			return TWICE_INPUT_PASSWORD_ATYPISM;
		}

		return "";

	}

	/**
	 * Only the new password and its confirmation are compared. A mismatch shows a Toast and
	 * returns false.
	 */
	public static boolean passwordValidation(Context context, String password, String newPwd, String confirmNewPwd) {
		if (!newPwd.equals(confirmNewPwd)) {
			Toast.makeText(context, TWICE_INPUT_PASSWORD_ATYPISM, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * @return true 合法 false 不合法
	 */
	public static boolean nickNameValidation(Context context, String nickName) {

		if (nickName.equals("")) {
			Toast.makeText(context, NICK_NAME_NULL, Toast.LENGTH_SHORT).show();
			return false;
		}

		if (nickName.contains(" ")) {
			Toast.makeText(context, NICK_NAME_FORMAT_ERROR, Toast.LENGTH_SHORT).show();
			return false;
		}

		// Rejects names containing any of / \ : * ? " < > | or a tab. The doubled backslashes in
		// the Java literal become one escaped backslash in the regex.
		if (nickName.matches(".*[/\\\\:*?\"<>|\t].*")) {
			Toast.makeText(context, NICK_NAME_FORMAT_ERROR, Toast.LENGTH_SHORT).show();
			return false;
		}

		// \p{So} is the Unicode "other symbol" category, so names with such characters, including
		// many emoji, are rejected.
		if (nickName.matches(".*\\p{So}.*")) {
			Toast.makeText(context, NICK_NAME_FORMAT_ERROR, Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * @param idCardStr
	 *            身份证号码
	 * @param realName
	 *            姓名
	 * @return 空字符串表示校验通过
	 */
	public static String verifyIdCard(String idCardStr, String realName) {

		if (realName.equals("")) {
			return REAL_NAME;
		}
		// A name with a middle dot must be one dot with Han characters (U+4E00 to U+9FA5) on both
		// sides. For example, two characters, a dot and three characters passes, while a leading
		// or trailing dot fails.
		if (realName.contains("·") || realName.contains("•")) {
			if (!realName.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
				return REAL_NAME_FORMAT_ERROR;
			}
		} else {
			// Without a dot, the name must be only Han characters and at least two of them long; a
			// single character fails.
			if (!realName.matches("^[\\u4e00-\\u9fa5]+$") || realName.length() <= 1) {
				return REAL_NAME_FORMAT_ERROR;
			}
		}
		if (idCardStr.equals("")) {
			return CARD_ID_NULL;
		}
		// If normalizeIdCard changes the input, the third element from parseIdCard is tried. When
		// it equals the raw input, the card passes. Otherwise that string, or the normalized one,
		// is returned instead of a message constant, and callers see it as a failure.
		String checked = ValidationUtils.normalizeIdCard(idCardStr);
		if (!checked.equals(idCardStr)) {
			String[] idCard = ValidationUtils.parseIdCard(idCardStr);
			if (idCard != null && idCard[2] != null) {
				checked = idCard[2];
				if (checked.equals(idCardStr)) {
					return "";
				}
			}
			return checked;
		}
		return "";
	}

}
