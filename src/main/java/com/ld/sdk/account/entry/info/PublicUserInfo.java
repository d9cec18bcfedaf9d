package com.ld.sdk.account.entry.info;

/**
 * An account in the list shared on the SD card / through the provider.
 */
public class PublicUserInfo {
    public String username;
    public String password;
    /**
     * login_way is numeric; the other three are strings as listed.
     */
    public String login_info;
    public int login_way;
}
