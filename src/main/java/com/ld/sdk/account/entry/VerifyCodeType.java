/*
 * Enumerates six kinds of verification code request, among them registration, password recovery,
 * unbinding a phone and phone login.
 */
package com.ld.sdk.account.entry;

public enum VerifyCodeType {
    TYPE_PHONE_REGISTER_CODE,
    TYPE_FIND_PASSWORD_CODE,
    TYPE_BANG_PHONE_CODE,
    TYPE_UNBIND_PHONE_CODE,
    TYPE_USER_GET_VERIFY_SMS_PHONE,
    TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS
}
