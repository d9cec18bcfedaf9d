/*
 * Builds and sends the account server's requests. Each public method fills a map of string
 * parameters with a request-type value under "t" or "action", usually adds the game, channel and
 * package-channel ids that init stored, and passes the map to post, postTo or postWithRetry. Those
 * helpers turn the map into a query string with buildUrl, add a signature from sign over the same
 * map, and POST an empty body through AsyncHttp. getSdkInfo and fetchMission instead send unsigned
 * GETs. Results come back only through the ResponseCallback, wrapped in one of five adapter
 * classes that forward the response text, or an empty string on failure, so init must run before
 * the other requests.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.utils.DesEncryptor;
import com.ld.sdk.account.utils.HashUtil;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.common.net.AsyncHttp;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * API client for communicating with the account server.
 * <p>
 * This singleton provides methods for all user account operations such as
 * login, registration, password recovery, and user info retrieval.  All
 * network requests are executed asynchronously via {@link AsyncHttp} and
 * results are delivered through callbacks.
 */
public class ApiClient {

    /**
     * Context kept from the first getInstance call and used by every DeviceInfo lookup that needs
     * one.
     */
    protected Context context;
    /**
     * Set by init and read by almost every request. Before init these are null, and buildUrl and
     * sign drop null values, so such requests go out without the ids.
     */
    private String gameId;
    private String channelId;
    private String pChannelId;
    /**
     * Appended after the sorted pairs inside sign only; it never appears in the query string
     * itself.
     */
    private String signKey;
    private static ApiClient instance;

    protected ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance lazily on first use; the context of that first call is kept, and
     * later calls ignore their argument.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * Initialize the client with game identifiers.  Call this before
     * any other API methods.
     */
    public void init(String gameId, String channelId, String packageChannelId, String signKey,
                     ResponseCallback callback) {
        Logger.d("ApiClient", "init");
        // Stores the identifiers before building the request, so this USER-LOADING request and
        // every later one see them; calling init again replaces them for all later requests.
        this.gameId = gameId;
        this.channelId = channelId;
        this.pChannelId = packageChannelId;
        this.signKey = signKey;
        Map<String, String> params = new HashMap<>();
        params.put("t", "USER-LOADING");
        params.put("channelid", channelId);
        params.put("gameid", gameId);
        params.put("pchannelid", packageChannelId);
        // Device identifiers are sent as reported by DeviceInfo; null or empty ones are left out
        // of both the URL and the signature.
        String imei = DeviceInfo.getImei(context);
        String androidMac = DeviceInfo.getAndroidMac(context);
        String androidId = DeviceInfo.getAndroidId(context);
        params.put("imei", imei);
        params.put("androidmac", androidMac);
        params.put("androidid", androidId);
        // The emulator flag is turned into a string with String.valueOf because the parameter map
        // holds only strings; the same pattern repeats in most requests below.
        params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
        post(params, callback);
    }

    /**
     * Register a new user account from the device information.
     */
    public void register(ResponseCallback callback) {
        Logger.d("ApiClient", "register");
        // Any exception while gathering device data or sending is caught and printed, so the
        // callback may then never be called; every method wrapped in this try block behaves the
        // same way.
        try {
            String imei = DeviceInfo.getImei(context);
            String brand = DeviceInfo.getBrand();
            String model = DeviceInfo.getModel();
            String osVersion = DeviceInfo.getOsVersion();
            Map<String, String> params = new HashMap<>();
            params.put("t", "USER-REG-FAST");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("openid", DeviceInfo.getOpenId(context));
            params.put("mnqver", DeviceInfo.getEmulatorVersion());
            params.put("imei", imei);
            params.put("brand", brand);
            // The key is spelled "modle" here, in the other requests and in computeDeviceSign;
            // renaming it changes both the query string and the signature input.
            params.put("modle", model);
            params.put("osver", osVersion);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register an account with username and password.
     */
    public void registerAccount(String username, String password,
                                ResponseCallback callback) {
        Logger.d("ApiClient", "register");
        try {
            String imei = DeviceInfo.getImei(context);
            String brand = DeviceInfo.getBrand();
            String model = DeviceInfo.getModel();
            String osVersion = DeviceInfo.getOsVersion();
            Map<String, String> params = new HashMap<>();
            params.put("t", "USER-REG");
            params.put("u", username);
            // The password goes through HashUtil.md5Hex here, while login puts
            // DesEncryptor.encrypt output under the same "p" key, so registration and sign-in send
            // the password in different forms.
            params.put("p", HashUtil.md5Hex(password));
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", brand);
            params.put("modle", model);
            params.put("osver", osVersion);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register with a phone number and verification code.
     */
    public void registerByPhone(String phone, String password, String verifyCode,
                                ResponseCallback callback) {
        try {
            String imei = DeviceInfo.getImei(context);
            String brand = DeviceInfo.getBrand();
            String model = DeviceInfo.getModel();
            String osVersion = DeviceInfo.getOsVersion();
            Map<String, String> params = new HashMap<>();
            // The verification code is sent as typed, next to the hashed password, and nothing
            // checks it on this side.
            params.put("t", "USER-REG-PHONE-VERIFICATION");
            params.put("mobile", phone);
            params.put("p", HashUtil.md5Hex(password));
            params.put("code", verifyCode);
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", brand);
            params.put("modle", model);
            params.put("osver", osVersion);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Log in with username/password credentials and login info blob.
     */
    public void login(String username, String password, String loginInfo,
                      ResponseCallback callback) {
        try {
            String imei = DeviceInfo.getImei(context);
            String brand = DeviceInfo.getBrand();
            String model = DeviceInfo.getModel();
            String osVersion = DeviceInfo.getOsVersion();
            Map<String, String> params = new HashMap<>();
            params.put("t", "USER-SIGN");
            params.put("u", username);
            // The encrypted password is kept in a local because its length also chooses logintype
            // below.
            String encryptedPwd = DesEncryptor.encrypt(password);
            params.put("p", encryptedPwd);
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", brand);
            params.put("modle", model);
            params.put("osver", osVersion);
            params.put("sv", LdApiConfig.VERSION_CODE);
            // "verify" carries the encrypted device summary from computeDeviceSign; if that fails
            // it is an empty string and is dropped from the request.
            params.put("verify", computeDeviceSign(brand, model, imei));
            params.put("openid", DeviceInfo.getOpenId(context));
            params.put("mnqver", DeviceInfo.getEmulatorVersion());
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            params.put("logininfo", loginInfo);
            // Only the length of the encrypted password decides: a 64-character result sends
            // logintype "1", while a result of 60 characters or fewer sends "0".
            if (encryptedPwd.length() > 60) {
                params.put("logintype", "1");
            } else {
                params.put("logintype", "0");
            }
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Log in with phone number and SMS verification code.
     */
    public void loginByPhoneCode(String phone, String password,
                                 String verifyCode, String loginInfo, ResponseCallback callback) {
        try {
            String imei = DeviceInfo.getImei(context);
            String brand = DeviceInfo.getBrand();
            String model = DeviceInfo.getModel();
            String osVersion = DeviceInfo.getOsVersion();
            Map<String, String> params = new HashMap<>();
            // Phone login reuses the USER-SIGN type and marks itself with pcode and phoneflag "1";
            // unlike login it sends no logintype.
            params.put("t", "USER-SIGN");
            params.put("u", phone);
            String encryptedPwd = DesEncryptor.encrypt(password);
            params.put("p", encryptedPwd);
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("imei", imei);
            params.put("brand", brand);
            params.put("modle", model);
            params.put("osver", osVersion);
            params.put("sv", LdApiConfig.VERSION_CODE);
            params.put("verify", computeDeviceSign(brand, model, imei));
            params.put("pcode", verifyCode);
            params.put("phoneflag", "1");
            params.put("openid", DeviceInfo.getOpenId(context));
            params.put("mnqver", DeviceInfo.getEmulatorVersion());
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            params.put("logininfo", loginInfo);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verify a find-password code.
     */
    public void verifyFindPasswordCode(String phone, String newPassword,
                                       String verifyCode, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "USER-FINDPWDCODE-VERIFICATION");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            // The new password is encrypted with DesEncryptor, not passed through md5Hex as in
            // modifyPassword.
            params.put("p", DesEncryptor.encrypt(newPassword));
            params.put("mobile", phone);
            params.put("code", verifyCode);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verify the code sent for binding a phone number.
     */
    public void verifyBindPhoneCode(String phone, String userId, String verifyCode,
                                    ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            // Binding and unbinding send the same fields and differ only in the "t" value.
            params.put("t", "USER-GETMOBILECODE-VERIFICATION");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("uid", userId);
            params.put("mobile", phone);
            params.put("code", verifyCode);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verify the code sent for unbinding a phone number.
     */
    public void verifyUnbindPhoneCode(String phone, String userId, String verifyCode,
                                      ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "USER-UNTIEPHONE-VERIFICATION");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("uid", userId);
            params.put("mobile", phone);
            params.put("code", verifyCode);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request an SMS verification code for the given phone number and
     * purpose.  The type determines the request type sent to the server.
     */
    public void requestVerifyCode(String phone, VerifyCodeType type,
                                  String userId, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            // Maps each code purpose to its request type. Any other enum value takes the default
            // branch and leaves "t" unset, so the request is sent without a type; a null type
            // throws inside the try and nothing is sent.
            switch (type) {
                case TYPE_PHONE_REGISTER_CODE:
                    params.put("t", "USER-REG-PHONE");
                    break;
                case TYPE_FIND_PASSWORD_CODE:
                    params.put("t", "USER-FINDPWDCODE");
                    break;
                case TYPE_BANG_PHONE_CODE:
                    params.put("t", "USER-GETMOBILECODE");
                    break;
                case TYPE_UNBIND_PHONE_CODE:
                    params.put("t", "USER-UNTIEPHONE");
                    break;
                case TYPE_USER_GET_VERIFY_SMS_PHONE:
                    params.put("t", "VERIFY-SMS-PHONE");
                    break;
                case TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS:
                    params.put("t", "USER-PHONE-LOGIN-CODE");
                    break;
                default:
                    break;
            }
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            // A user id is added only when it is non-null and non-empty, and then under three keys
            // at once: uid, useruid and u.
            if (userId != null && !userId.equals("")) {
                params.put("uid", userId);
                params.put("useruid", userId);
                params.put("u", userId);
            }
            params.put("mobile", phone);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieve the user's in-game role information.
     */
    public void getRoleInfo(String userId, GameInfo gameInfo,
                            ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "GET-ROLE-INFO");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("useruid", userId);
            // Every game field is optional: null or empty ones are left out. A null gameInfo
            // throws here and is caught, so no request goes out.
            if (gameInfo.serverId != null && !gameInfo.serverId.equals("")) {
                params.put("serverid", gameInfo.serverId);
            }
            if (gameInfo.serverName != null && !gameInfo.serverName.equals("")) {
                params.put("servername", gameInfo.serverName);
            }
            if (gameInfo.roleId != null && !gameInfo.roleId.equals("")) {
                params.put("roleid", gameInfo.roleId);
            }
            if (gameInfo.roleName != null && !gameInfo.roleName.equals("")) {
                params.put("rolename", gameInfo.roleName);
            }
            if (gameInfo.roleType != null && !gameInfo.roleType.equals("")) {
                params.put("roletype", gameInfo.roleType);
            }
            if (gameInfo.level != null && !gameInfo.level.equals("")) {
                params.put("level", gameInfo.level);
            }
            if (gameInfo.money != null && !gameInfo.money.equals("")) {
                params.put("money", gameInfo.money);
            }
            if (gameInfo.partyName != null && !gameInfo.partyName.equals("")) {
                params.put("partyname", gameInfo.partyName);
            }
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the user's nickname.
     */
    public void updateNickname(String nickname, String token, String userId,
                               ResponseCallback callback) {
        Logger.d("ApiClient", "checkCoinRecharge");
        Map<String, String> params = new HashMap<>();
        params.put("t", "UPDATE-NICKNAME");
        params.put("channelid", channelId);
        params.put("gameid", gameId);
        params.put("pchannelid", pChannelId);
        params.put("token", token);
        params.put("useruid", userId);
        params.put("nickname", nickname);
        params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
        // Sent through postTo to the user-center URL instead of the default login URL, and not
        // wrapped in try/catch, so exceptions reach the caller.
        postTo(AccountConfig.getInstance().getUserCenterUrl(), params, callback);
    }

    /**
     * Get user center data.
     */
    public void getUserCenter(String packageName, String userId,
                              String token, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "USER-GETCENTER");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            // The package name is passed in by the caller rather than read from the context.
            params.put("packagename", packageName);
            params.put("token", token);
            params.put("u", userId);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submit real-name verification with ID card information.
     */
    public String verifyIdCard(String userId, String token, String idCard,
                               String realName, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "VERIFY-ID-CARD");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("useruid", userId);
            params.put("token", token);
            params.put("cardid", idCard);
            params.put("realname", realName);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns null; the server's answer arrives only through the callback.
        return null;
    }

    /**
     * Change the user's password.
     */
    public void modifyPassword(String userId, String token,
                               String oldPassword, String newPassword, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "MODIFY-PWD");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", userId);
            // Both the old and the new password go through md5Hex, matching the form
            // registerAccount sends.
            params.put("oldpwd", HashUtil.md5Hex(oldPassword));
            params.put("newpwd", HashUtil.md5Hex(newPassword));
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieve the list of messages for the user.
     */
    public void getMessageList(String userId, String token,
                               ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "GET-MSG-LIST");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", userId);
            // Asks for a fixed first page, "0", of 50 entries; no further pages are requested.
            params.put("pageno", "0");
            params.put("pagesize", "50");
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieve VIP information for the user.
     */
    public void getVipInfo(String userId, String token,
                           ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "GET-VIP-INFO");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", userId);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch the list of game reservations for the user.
     */
    public void getReservationList(String userId, String token,
                                   ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            // App-store requests use "action" instead of "t" as the request-type key and go to the
            // app-store URL through postTo.
            params.put("action", "app_reser_list_useruid");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", userId);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            postTo(AccountConfig.getInstance().getAppStoreUrl(), params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reserve a game for the user.
     */
    public void reserveGame(String targetGameId, String userId,
                            String token, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("action", "app_reser_game");
            params.put("token", token);
            params.put("useruid", userId);
            // The target game's id goes under "gameid" instead of the configured one, and no
            // channel ids are sent.
            params.put("gameid", targetGameId);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            postTo(AccountConfig.getInstance().getAppStoreUrl(), params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the bit count available to the user.
     */
    public void getLdbitNum(String userId, String token, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "GET-LDBIT-NUM");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", userId);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            // Sent to the user-center URL, like updateNickname and getLog.
            postTo(AccountConfig.getInstance().getUserCenterUrl(), params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the user's log list of the given type.
     */
    public void getLog(String userId, String token, String logType, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "GET-LOG");
            params.put("channelid", channelId);
            params.put("gameid", gameId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", userId);
            // The log type is passed through as given; a null or empty value is simply omitted.
            params.put("logtype", logType);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            postTo(AccountConfig.getInstance().getUserCenterUrl(), params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload a portrait/avatar for the user.
     */
    public void uploadPortrait(String portraitUrl, String userId,
                               String token, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "UPLOAD-PORTRAIT");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", userId);
            params.put("portraiturl", portraitUrl);
            params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update user info including nickname, portrait, and token.
     */
    public void updateUserInfo(String uid, String username,
                               String nickname, String portrait, String token,
                               ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("channelid", channelId);
        // Uses the fixed value "8888" for gameid rather than the configured game id, and posts to
        // the save URL. Like updateNickname it has no try/catch.
        params.put("gameid", "8888");
        params.put("pchannelid", pChannelId);
        params.put("uid", uid);
        params.put("uname", username);
        params.put("nickname", nickname);
        params.put("portrait", portrait);
        params.put("token", token);
        params.put("ismnq", String.valueOf(DeviceInfo.getEmulatorFlag(context)));
        postTo(AccountConfig.getInstance().getSaveUrl(), params, callback);
    }

    /**
     * Retrieve a token for the user.
     */
    public String getUserToken(String userId, ResponseCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("t", "GET-USER-TOKEN");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("useruid", userId);
            params.put("u", userId);
            post(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Report an analytics event to the server.
     */
    public void reportEvent(String eventIndex, String step,
                            ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Seconds since the epoch: currentTimeMillis divided by 1000, so 1500 ms of work within
        // one second yields the same value.
        long timestamp = System.currentTimeMillis() / 1000L;
        params.put("pname", "ldsdk");
        params.put("eindex", eventIndex);
        params.put("step", step);
        // The stored ids go under other key names here: game id as "aid", channel id as
        // "packagename" and package-channel id as "menu_index".
        params.put("aid", gameId);
        params.put("packagename", channelId);
        params.put("menu_index", pChannelId);
        params.put("versioncode", LdApiConfig.VERSION_CODE);
        String imei = DeviceInfo.getImei(context);
        String mac = DeviceInfo.getMacAddress(context);
        String openId = DeviceInfo.getOpenId(context);
        String version = DeviceInfo.getEmulatorVersion();
        params.put("mac", mac);
        params.put("openid", openId);
        params.put("version", version);
        params.put("imei", imei);
        params.put("time", timestamp + "");
        // The only request sent through postWithRetry, to the efunnel URL.
        postWithRetry(params, callback);
    }

    /**
     * Fetch the SDK info from the server.
     */
    public String getSdkInfo(ResponseCallback callback) {
        try {
            // A plain GET with no parameters or signature; the method always returns null, and the
            // body reaches the caller through InfoCallback.
            AsyncHttp.getAsync(
                    AccountConfig.getInstance().getSdkInfoUrl(),
                    new InfoCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Query the given mission URL with the user ID, game ID, and task ID appended.
     */
    public String fetchMission(String baseUrl, String uid, String gameId,
                               String taskId, ResponseCallback callback) {
        try {
            // The query is joined from raw strings with no URL encoding, so baseUrl must already
            // end in "?" or "&". For example, "m?" with uid "7", gameId "3" and taskId "9" gives
            // "m?uid=7&gameId=3&cid=9". The gameId parameter hides the field of the same name.
            AsyncHttp.getAsync(
                    baseUrl + "uid=" + uid + "&gameId=" + gameId + "&cid=" + taskId,
                    new UidCheckCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Build a URL with query parameters including a signed signature.
     */
    private String buildUrl(String baseUrl, Map<String, String> params) {
        // Pairs follow the HashMap's iteration order, which is unspecified; only sign needs a
        // fixed order.
        StringBuilder builder = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            // Null and empty values are skipped, the same filter sign uses, so the server can
            // rebuild the signature from exactly the pairs it receives.
            if (value != null && !value.isEmpty()) {
                builder.append(key).append("=").append(URLEncoder.encode(value)).append("&");
            }
        }
        // Each kept pair ends with "&", so the signature always comes last, e.g.
        // "base?gameid=5&t=X&sign=…". With no pairs left the URL is "base?sign=…".
        return baseUrl + "?" + builder.toString() + "sign=" + sign(params);
    }

    /**
     * POST request to the default API base URL.
     */
    private void post(Map<String, String> params, ResponseCallback callback) {
        // All data travels in the query string, and the body is an empty byte array; PostCallback
        // forwards the response text, or "" on failure.
        String url = buildUrl(AccountConfig.getInstance().getLoginUrl(), params);
        AsyncHttp.postAsync(url, new byte[0], new PostCallback(this, callback));
    }

    /**
     * POST request to a custom URL built from the given params.
     */
    private void postTo(String baseUrl, Map<String, String> params,
                        ResponseCallback callback) {
        String url = buildUrl(baseUrl, params);
        // Same as post, but the caller picks the base URL, and the result goes through
        // UrlPostCallback.
        AsyncHttp.postAsync(url, new byte[0], new UrlPostCallback(this, callback));
    }

    /**
     * POST request to the report URL with retry settings.
     */
    private void postWithRetry(Map<String, String> params, ResponseCallback callback) {
        String url = buildUrl(AccountConfig.getInstance().getEfunnelUrl(), params);
        // The values 2 and 1500 go unchanged to AsyncHttp.postWithRetry, which handles repeating
        // the request.
        AsyncHttp.postWithRetry(url, new byte[0], 2, 1500,
                new RetryPostCallback(this, callback));
    }

    /**
     * Generate the signature for the given parameters by sorting
     * keys alphabetically, joining as key=value&, appending the
     * sign key, and hashing the result with {@link HashUtil}.
     */
    private String sign(Map<String, String> params) {
        // A copy of the keys is sorted so the signature does not depend on the HashMap's order.
        Set<String> keySet = params.keySet();
        List<String> keys = new ArrayList<>(keySet);
        // Natural String order is case-sensitive, so uppercase letters sort before lowercase; keys
        // here are all lowercase.
        Collections.sort(keys);
        StringBuilder sortedParams = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // Values are filtered and URL-encoded exactly as in buildUrl, so the signed text
            // matches the sent query.
            if (value != null && !value.equals("")) {
                sortedParams.append(key).append("=").append(URLEncoder.encode(value)).append("&");
            }
        }
        // For params {gameid:"5", t:"X", u:""} the raw text is "gameid=5&t=X&key=" followed by
        // signKey; u is empty and so not included.
        String raw = sortedParams.toString() + "key=" + signKey;
        // getBytes uses the platform default charset; the values are already URL-encoded before
        // this step.
        return HashUtil.md5Hex(raw.getBytes());
    }

    /**
     * Compute the device-level verification value, encrypted with {@link DesEncryptor}.
     */
    private String computeDeviceSign(String brand, String model, String imei) {
        // Unlike sign, this string is not filtered or URL-encoded: every key is always present,
        // and the joined text is then encrypted with DesEncryptor.
        String result = "";
        try {
            String androidId = DeviceInfo.getAndroidId(context);
            String instanceIndex = DeviceInfo.getInstanceIndex(context);
            String androidMac = DeviceInfo.getAndroidMac(context);
            String mac = DeviceInfo.getMacAddress(context);
            String ismnq = String.valueOf(DeviceInfo.getEmulatorFlag(context));
            // A 14-digit local time stamp down to the second, so the result changes from one
            // second to the next even for the same device.
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            Map<String, String> deviceParams = new HashMap<>();
            deviceParams.put("sv", LdApiConfig.VERSION_CODE);
            // Concatenating with "" turns a null value into the text "null", so no key is ever
            // missing from the summary.
            deviceParams.put("imei", "" + imei);
            deviceParams.put("mac", "" + mac);
            deviceParams.put("ldindex", "" + instanceIndex);
            deviceParams.put("brand", "" + brand);
            deviceParams.put("modle", "" + model);
            deviceParams.put("androidID", "" + androidId);
            deviceParams.put("androidMac", "" + androidMac);
            deviceParams.put("ismnq", "" + ismnq);
            deviceParams.put("gameid", "" + gameId);
            deviceParams.put("timestamp", "" + timestamp);

            Set<String> keys = deviceParams.keySet();
            List<String> keyList = new ArrayList<>(keys);
            // Sorted order here is androidID, androidMac, brand, gameid, imei, ismnq, ldindex,
            // mac, modle, sv, timestamp; uppercase letters sort before lowercase ones, so a
            // renamed key can move its position.
            Collections.sort(keyList);
            StringBuilder paramsBuilder = new StringBuilder();
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                // The first pair has no leading "&", so the text is "androidID=…&androidMac=…"
                // with no trailing separator.
                if (i == 0) {
                    paramsBuilder.append(key).append("=").append(deviceParams.get(key));
                } else {
                    paramsBuilder.append("&").append(key).append("=").append(deviceParams.get(key));
                }
            }
            result = DesEncryptor.encrypt(paramsBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is "", which buildUrl and sign then drop, so the request
            // is sent without "verify".
            result = "";
        }
        return result;
    }

}
