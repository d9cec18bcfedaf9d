package com.ld.sdk;

/**
 * The logged-in user as handed to the game by getUserInfo.
 */
public class LdUserInfo {
    /**
     * Plain holder; isAuthenticated and isAdult stay false unless set.
     */
    public String username;
    public String uid;
    public String phoneNumber;
    public String avatar;
    public String password;
    public String email;
    public String nickName;
    public String realName;
    public String birthday;
    public boolean isAuthenticated;
    public boolean isAdult;
}
