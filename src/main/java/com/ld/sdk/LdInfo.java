package com.ld.sdk;

/**
 * Init parameters the game passes to LdSdkManger.init.
 */
public class LdInfo {
    /**
     * Plain holder filled by the game; no field is checked or defaulted here.
     */
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
