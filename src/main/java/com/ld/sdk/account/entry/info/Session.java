package com.ld.sdk.account.entry.info;

/**
 * The logged-in (or remembered) user. Stored in the SQLite table session by SessionStore; password
 * is kept there encrypted in new_password.
 */
public class Session {
    public String sessionId;
    public String sign;
    public String userName;
    public String password;
    public String newPassword;
    public String mobile;
    public String email;
    public String oldId;
    public String loginInfo;
    public String loginflag;
    public String nickName;
    public String avatarUrl;
    public String realName;
    public String cardId;
    public String timestamp;
    public String vipLevel;
    public String score;
    public String ldbit;

    public int autoLogin;
    public int hideBindPhone;
    /** 3 = QQ, 4 = WeChat. */
    public int loginWay;
    /**
     * money and vipup are whole numbers, unlike the string score and ldbit.
     */
    public int money;
    public int vipup;

    /**
     * Every boolean defaults to false, so a fresh Session counts as logged out and unverified.
     */
    public boolean isLogin;
    public boolean hasPhone;
    public boolean isAdult;
    public boolean isPhoneRegister;
    public boolean isVerifyPhone;

    public long lastLoginTime;
}
