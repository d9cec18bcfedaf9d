/*
 * Holds the endpoint URLs and on-disk paths for the account SDK in one process-wide object that
 * getInstance creates lazily. The constructor gives most fields a default value, and the setters
 * replace them; nothing here checks or normalizes what a setter stores. File paths are not stored
 * whole. They are rebuilt on each call by joining basePath with a file name, so changing basePath
 * moves every derived path. Two mission URLs are static and mutable, so they are shared outside
 * the instance.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.utils.DeviceIdCache;

public class AccountConfig {
    /**
     * The one shared instance. It stays null until the first getInstance call.
     */
    private static AccountConfig config;
    public static final String TAG = DeviceIdCache.class.getSimpleName();
    /**
     * Static and non-final, so any code can reassign it and every later reader sees the change. It
     * ends with '?' so callers can append query parameters directly.
     */
    public static String missionGameListUrl = "http://community.example/api/rest/user/mission/game-list?";
    public static String missionRewardUrl = "http://community.example/api/rest/user/mission/reward?";
    private String appStoreUrl;
    private String basePath;
    private String chargePath;
    private String channelFile;
    private String efunnelUrl;
    private String loginUrl;
    private String newUserInfoFile;
    private String ossAuthUrl;
    private String ossEndpoint;
    private String ossPublicUrl;
    /**
     * Defaults to true at declaration. AccountHttpApi.init reads it when it builds the OSS client
     * configuration. ossIpWithHeader gets no default and stays null until set.
     */
    private boolean ossHttpDnsEnable = true;
    private String ossIpWithHeader;
    private String pluginPath;
    private String saveUrl;
    private String sdkInfoUrl;
    private String userCenterUrl;
    private String userInfoFile;

    /**
     * Every field except ossIpWithHeader gets a value here. The path pieces are meant to be
     * concatenated: basePath has no trailing slash, and channelFile and userInfoFile begin with
     * one.
     */
    public AccountConfig() {
        this.appStoreUrl = "http://appstore.example/app_menu_manager";
        this.loginUrl = "http://sdkuser.example/login";
        this.userCenterUrl = "http://sdkusercenter.example/usercenter";
        this.saveUrl = "http://community.example/api/rest/user/save";
        this.efunnelUrl = "http://api.example/efunnel";
        this.sdkInfoUrl = "http://res.accounts.example/portal/sdkInfo";
        this.ossAuthUrl = "http://apitest.example//aliyunPolicy";
        this.ossEndpoint = "http://oss-cn-shanghai.aliyuncs.com";
        this.ossPublicUrl = "http://store.example/";
        this.basePath = "/ldsdk";
        this.pluginPath = "plugin/";
        this.channelFile = "/ld_sp_channel";
        this.userInfoFile = "/ld_user_info.properties";
        this.newUserInfoFile = "/ld_new_user_info.properties";
        this.chargePath = "/charge";
    }

    public String getEfunnelUrl() {
        return this.efunnelUrl;
    }

    public String getChargePath() {
        return this.chargePath;
    }

    public void setEfunnelUrl(String efunnelUrl) {
        this.efunnelUrl = efunnelUrl;
    }

    public void setChannelFile(String channelFile) {
        this.channelFile = channelFile;
    }

    public void setNewUserInfoFile(String newUserInfoFile) {
        this.newUserInfoFile = newUserInfoFile;
    }

    /**
     * Synchronized so that two concurrent first calls cannot create two instances. The setters are
     * not synchronized.
     */
    public static synchronized AccountConfig getInstance() {
        if (config == null) {
            config = new AccountConfig();
        }
        return config;
    }

    /**
     * Affects getSpFilePath and getUserFilePath, which read basePath when called instead of
     * caching the joined path.
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getAppStoreUrl() {
        return this.appStoreUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getLoginUrl() {
        return this.loginUrl;
    }

    public void setUserCenterUrl(String userCenterUrl) {
        this.userCenterUrl = userCenterUrl;
    }

    public String getUserCenterUrl() {
        return this.userCenterUrl;
    }

    public void setSaveUrl(String saveUrl) {
        this.saveUrl = saveUrl;
    }

    public String getSaveUrl() {
        return this.saveUrl;
    }

    public void setSdkInfoUrl(String sdkInfoUrl) {
        this.sdkInfoUrl = sdkInfoUrl;
    }

    public String getSdkInfoUrl() {
        return this.sdkInfoUrl;
    }

    public void setOssAuthUrl(String ossAuthUrl) {
        this.ossAuthUrl = ossAuthUrl;
    }

    public String getOssAuthUrl() {
        return this.ossAuthUrl;
    }

    public void setOssEndpoint(String ossEndpoint) {
        this.ossEndpoint = ossEndpoint;
    }

    public String getOssEndpoint() {
        return this.ossEndpoint;
    }

    public void setOssIpWithHeader(String ossIpWithHeader) {
        this.ossIpWithHeader = ossIpWithHeader;
    }

    /**
     * Returns null unless a value was set. AccountHttpApi.init passes this value straight to the
     * OSS configuration.
     */
    public String getOssIpWithHeader() {
        return this.ossIpWithHeader;
    }

    public void setOssHttpDnsEnable(boolean ossHttpDnsEnable) {
        this.ossHttpDnsEnable = ossHttpDnsEnable;
    }

    public boolean isOssHttpDnsEnable() {
        return this.ossHttpDnsEnable;
    }

    public void setOssPublicUrl(String ossPublicUrl) {
        this.ossPublicUrl = ossPublicUrl;
    }

    public String getOssPublicUrl() {
        return this.ossPublicUrl;
    }

    /**
     * Plain concatenation with no separator added. With the defaults, "/ldsdk" + "/ld_sp_channel"
     * gives "/ldsdk/ld_sp_channel". A value passed to setChannelFile without a leading slash is
     * glued directly onto basePath.
     */
    public String getSpFilePath() {
        return this.basePath + this.channelFile;
    }

    /**
     * Joins paths the same way as getSpFilePath, giving "/ldsdk/ld_user_info.properties" by
     * default. userInfoFile has no setter, so only basePath can change this result.
     */
    public String getUserFilePath() {
        return this.basePath + this.userInfoFile;
    }
}
