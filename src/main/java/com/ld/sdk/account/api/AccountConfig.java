package com.ld.sdk.account.api;

import com.ld.sdk.account.utils.DeviceIdCache;

public class AccountConfig {
    private static AccountConfig config;
    public static final String TAG = DeviceIdCache.class.getSimpleName();
    public static String missionGameListUrl = "http://community.example/api/rest/user/mission/game-list?";
    public static String missionRewardUrl = "http://community.example/api/rest/user/mission/reward?";
    private String appStoreUrl;
    private String basePath;
    private String chargePath;
    private String channelFile;
    private String efunnelUrl;
    private String loginUrl;
    private String newUserInfoFile;
    private String pluginPath;
    private String saveUrl;
    private String userCenterUrl;
    private String userInfoFile;

    public AccountConfig() {
        this.appStoreUrl = "http://appstore.example/app_menu_manager";
        this.loginUrl = "http://sdkuser.example/login";
        this.userCenterUrl = "http://sdkusercenter.example/usercenter";
        this.saveUrl = "http://community.example/api/rest/user/save";
        this.efunnelUrl = "http://api.example/efunnel";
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

    public void setChannelFile(String channelFile) {
        this.channelFile = channelFile;
    }

    public void setNewUserInfoFile(String newUserInfoFile) {
        this.newUserInfoFile = newUserInfoFile;
    }

    public static synchronized AccountConfig getInstance() {
        AccountConfig accountConfig;
        synchronized (AccountConfig.class) {
            if (config == null) {
                config = new AccountConfig();
            }
            accountConfig = config;
        }
        return accountConfig;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getAppStoreUrl() {
        return this.appStoreUrl;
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

    public String getChannelPath() {
        return this.basePath + this.channelFile;
    }

    public String getUserInfoPath() {
        return this.basePath + this.userInfoFile;
    }
}
