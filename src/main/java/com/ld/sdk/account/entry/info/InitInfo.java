/*
 * Plain holder of init settings; every field is a string with no default.
 */
package com.ld.sdk.account.entry.info;

public class InitInfo {
    public String appSecret;
    public String rootDir;
    public String channelFile;
    public String newAccountFile;
    public String hostUrl;
    public String welfareUrl;
    public String syncUrl;
}
