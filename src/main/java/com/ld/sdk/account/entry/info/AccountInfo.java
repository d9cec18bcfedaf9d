package com.ld.sdk.account.entry.info;

/**
 * Input of the account requests (login, register, password, phone, real name).
 */
public class AccountInfo {
    /**
     * Each request reads only the fields it needs; the rest may stay null.
     */
    public String userName;
    public String password;
    public String confirmNewPwd;
    public String oldPassword;
    public String phone;
    public String verifyCode;
    public String loginInfo;
    public String nickName;
    public String card;
    public String realName;
    public int loginWay;
}
