/*
 * A process-wide singleton that holds the SDK configuration and the current login Session, and
 * sends each account operation to ApiClient with a response handler built around this manager.
 * init checks InitInfo and reads the game and channel ids from manifest meta-data. The channel
 * file and then the stored channel string can override the channel ids before ApiClient.init runs
 * with an InitResponseHandler. Login, register and password-recovery calls first go back through
 * init with a callback that carries on once initialization has succeeded; init answers 1000 at
 * once when already initialized. Login responses end in processLoginResult, which rebuilds and
 * saves the Session; later calls send its sessionId and sign.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LoginResult;
import com.ld.sdk.account.api.result.RegisterResult;
import com.ld.sdk.account.api.result.VerifyResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.GiftBagItem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.account.listener.FastRegisterListener;
import com.ld.sdk.account.listener.GameTaskListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.NoticeListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.account.session.SessionStore;
import com.ld.sdk.account.utils.ChannelUtil;
import com.ld.sdk.account.utils.DesEncryptor;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.account.utils.SpChannelUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

public class AccountManager {

    /**
     * Created lazily by getInstance under the class lock and never replaced afterwards.
     */
    private static AccountManager instance;

    /**
     * Uid from the last login or registration. verifyIdCard and the game task calls use it instead
     * of the session, so they still work after a login that stopped with 3003, when isLogin is
     * false.
     */
    private String sessionUid;

    /**
     * These fields are package-private, so response handlers in this package that are built with
     * this manager can reach them. context and initInfo are set only by init, and the later login
     * and register calls reuse them.
     */
    Context context;
    InitInfo initInfo;
    InitResult initResult;
    Session session;
    AccountData accountData;
    /**
     * Message cache for getMessages; an empty list counts as not cached.
     */
    List<AccountMsgInfo> msgInfos;
    /**
     * Reserved game ids, held as strings and compared by containsGameId.
     */
    List<String> gameIds;

    /**
     * Listener from the last login or quickLogin; logout and logoutWithReason report through it.
     */
    private LoginListener loginListener;

    /**
     * All three ids start empty, and init treats an empty value as a configuration error (2000).
     */
    private String gameId = "";
    private String channelId = "";
    private String sunChannelId = "";

    boolean retryPending = false;

    /**
     * Synchronized so that concurrent first calls cannot create two managers.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null)
            instance = new AccountManager();

        return instance;
    }

    /**
     * After logout the session object is kept with isLogin false, so this is false both before
     * login and after logout.
     */
    public boolean isLogin() {
        return session != null && session.isLogin;
    }

    /**
     * True only once an initResult with status SUCCESS is held; after a failed init this stays
     * false, so the next call to init runs again.
     */
    public boolean isInitialized() {
        return initResult != null && initResult.status == BaseResult.SUCCESS;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSunChannelId() {
        return sunChannelId;
    }

    public InitResult getInitResult() {
        return initResult;
    }

    public Session getSession() {
        // When no session is in memory, the first session in SessionStore is returned, or null if
        // the store has none; that stored session is not made current.
        if (session != null)
            return session;
        else {
            Session[] sessions = SessionStore.getInstance(context).getAllSessions();
            return (sessions != null && sessions.length >= 1) ? sessions[0] : null;
        }
    }

    /**
     * Checks run in this order: if already initialized it reports 1000 and ignores the new
     * initInfo; if initInfo or appSecret is null or empty it reports 1004 and keeps the earlier
     * fields. Otherwise it reads ids and channels and starts the network init, whose result
     * reaches the listener through InitResponseHandler.
     */
    @SuppressWarnings("deprecation")
    public void init(final Context context, InitInfo initInfo, final RequestListener listener) {
        if (isInitialized()) {  // 已经初始化，不再执行初始化逻辑
            listener.callback(1000, "初始化成功");
            return;
        }

        if (initInfo == null || initInfo.appSecret == null || initInfo.appSecret.equals("")) {
            listener.callback(1004, "参数错误！");
            return;
        } else
            this.initInfo = initInfo;

        this.context = context;

        // The returned store is not used here; the call makes SessionStore exist with this context
        // before any session lookup.
        SessionStore.getInstance(context);

        // Runs before the ids are read, so the channel and new-account file settings are in place
        // when ChannelUtil and SpChannelUtil read them below.
        applyInitInfo(initInfo);

        // 读取游戏ID和渠道信息
        try {
            PackageManager packageManager = context.getPackageManager();
            // With no PackageManager or no meta-data this block is skipped, no 2000 error is
            // raised, and the ids keep their earlier values.
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Bundle.getInt returns -1 when a key is missing or is not stored as an int;
                    // the integer LD_GAME_ID wins over GAME_ID.
                    int gameId = appInfo.metaData.getInt("LD_GAME_ID", -1);
                    if (gameId == -1)
                        gameId = appInfo.metaData.getInt("GAME_ID", -1);
                    int channelId = appInfo.metaData.getInt("CHANNEL_ID", -1);
                    int sunChannelId = appInfo.metaData.getInt("SUN_CHANNEL_ID", -1);

                    // The int path is taken only when all three ids are ints; otherwise all three
                    // are read again as strings. For example, if the game id is an int but
                    // CHANNEL_ID is a string, getString returns "" for the int-typed game key, so
                    // init ends with 2000.
                    if (gameId != -1 && channelId != -1 && sunChannelId != -1) {
                        this.gameId = String.valueOf(gameId);
                        this.channelId = String.valueOf(channelId);
                        this.sunChannelId = String.valueOf(sunChannelId);
                    } else {
                        // 读取游戏ID和渠道信息（字符串格式）
                        this.gameId = appInfo.metaData.getString("LD_GAME_ID", "");
                        // GAME_ID is used only when LD_GAME_ID gives no string value.
                        if (this.gameId.equals(""))
                            this.gameId = appInfo.metaData.getString("GAME_ID", "");
                        this.channelId = appInfo.metaData.getString("CHANNEL_ID", "");
                        this.sunChannelId = appInfo.metaData.getString("SUN_CHANNEL_ID", "");
                    }

                    if (this.gameId.equals("") || this.channelId.equals("") || this.sunChannelId.equals("")) {
                        listener.callback(2000, "游戏渠道配置错误！");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.callback(2001, "游戏渠道配置异常！");
            return;
        }

        // 读取渠道信息
        String channelString = ChannelUtil.getChannel(context);
        // A channel string such as "12-34" gives channelId "12" and sunChannelId "34". Parts after
        // the second are ignored, a string with no dash is ignored, and gameId is never changed
        // here.
        if (channelString != null && !channelString.equals("")) {
            String[] parts = channelString.split("-");
            if (parts.length >= 2) {
                channelId = parts[0];
                sunChannelId = parts[1];
            }
        }

        // 读取newAccount配置，会覆盖现有的渠道信息
        String accountChannel = SpChannelUtil.getSpChannel(this.context, this.context.getPackageName());
        // Applied after the channel file, so when both are present this value wins.
        if (accountChannel != null && !accountChannel.equals("")) {
            String[] parts = accountChannel.split("-");
            if (parts.length >= 2) {
                channelId = parts[0];
                sunChannelId = parts[1];
            }
        }

        Logger.d("AccountMgr", "gameId:" + gameId);
        Logger.d("AccountMgr", "channelId:" + channelId);
        Logger.d("AccountMgr", "sunChannelId:" + sunChannelId);

        ApiClient accountService = ApiClient.getInstance(context);
        // The listener hears nothing more from this method; InitResponseHandler reports the
        // outcome later.
        accountService.init(gameId, channelId, sunChannelId, initInfo.appSecret, new InitResponseHandler(this, listener));
    }

    /**
     * Each AccountConfig setting is replaced only by a non-empty value; null or empty fields keep
     * whatever was set before.
     */
    private void applyInitInfo(InitInfo initInfo) {
        if (initInfo.rootDir != null && !"".equals(initInfo.rootDir))
            AccountConfig.getInstance().setBasePath(initInfo.rootDir);

        if (initInfo.channelFile != null && !"".equals(initInfo.channelFile))
            AccountConfig.getInstance().setChannelFile(initInfo.channelFile);

        if (initInfo.newAccountFile != null && !"".equals(initInfo.newAccountFile))
            AccountConfig.getInstance().setNewUserInfoFile(initInfo.newAccountFile);

        if (initInfo.hostUrl != null && !"".equals(initInfo.hostUrl))
            AccountConfig.getInstance().setLoginUrl(initInfo.hostUrl);

        if (initInfo.welfareUrl != null && !"".equals(initInfo.welfareUrl))
            AccountConfig.getInstance().setUserCenterUrl(initInfo.welfareUrl);

        if (initInfo.syncUrl != null && !"".equals(initInfo.syncUrl))
            AccountConfig.getInstance().setSaveUrl(initInfo.syncUrl);
    }


    /**
     * Does nothing when either listener is null. The call re-enters init with the stored context
     * and initInfo, so init must have been called once before; InitThenLoginCallback then carries
     * on with the login.
     */
    public void login(AccountInfo accountInfo, LoginListener listener, NoticeListener noticeListener) {
        if (listener == null || noticeListener == null)
            return;

        this.loginListener = listener;

        init(context, initInfo, new InitThenLoginCallback(this, accountInfo, listener, noticeListener));
    }

    /**
     * Same flow as login, but VerifyLoginCallback takes over once init has answered.
     */
    public void quickLogin(AccountInfo accountInfo, LoginListener listener, NoticeListener noticeListener) {
        if (listener == null || noticeListener == null)
            return;

        this.loginListener = listener;

        init(context, initInfo, new VerifyLoginCallback(this, accountInfo, listener, noticeListener));
    }

    public void handleLoginResponse(String json, AccountInfo info, LoginListener listener, NoticeListener noticeListener) {
        processLoginResult(json, info, listener, noticeListener);
    }


    /**
     * <p/>
     * 登录Status说明：
     * <p/>
     * 1   成功
     * 0   失败
     * -1  服务器数据错误
     */
    final void processLoginResult(String json, AccountInfo info, LoginListener listener, NoticeListener noticeListener) {
        // Set only on the paths where login finishes inside this call (verifyId 2, or no pending
        // verification).
        boolean autoLogin = false;
        LoginResult result = LoginResult.parse(json);

        // The old session and caches are dropped before the result is read, so any failure leaves
        // no current session; getSession then falls back to SessionStore.
        session = null;
        accountData = null;
        msgInfos = null;

        // Status 0 reports 1001. A result that has both uid and token reports 1003 only for
        // EXCEPTION. Any other result reports 1002, with "网络异常！" when nothing could be parsed.
        if (result != null && result.status == 0) {
            listener.callback(1001, result.msg, null);
        } else if (result != null && result.uid != null && result.token != null) {
            if (result.status == BaseResult.EXCEPTION) {
                listener.callback(1003, "服务器数据错误，请联系客服！", null);
            }
        } else {
            listener.callback(1002, result == null ? "网络异常！" : result.msg, null);
        }

        // Only SUCCESS builds a session; the error callbacks above have already fired for the
        // other statuses.
        if (result != null && result.status == BaseResult.SUCCESS) {

            // Third-party logins arrive with a fixed placeholder user name, so the returned phone
            // is used as the account key instead.
            if (!(info.userName.equals("QQ账号登录") || info.userName.equals("微信账号登录"))) {
                result.accountKey = info.userName;
            } else {
                result.accountKey = result.phone;
            }

            // The stored password is this encrypted uid and token pair; for uid "42" and token
            // "abc" it is DesEncryptor.encrypt("42_abc").
            result.secondaryLoginKey = DesEncryptor.encrypt(result.uid + "_" + result.token);

            // The session AccountFileSystem returns for this account key is filled in place;
            // fields not set below keep their values.
            Session session = AccountFileSystem.getSession(context, result.accountKey);
            session.sessionId = result.uid;
            session.hasPhone = result.hasPhone;
            session.sign = result.token;
            session.userName = result.accountKey;
            session.password = result.secondaryLoginKey;
            session.loginInfo = result.loginKey;
            session.isPhoneRegister = result.isRegPhone == 1;
            session.realName = result.realName;
            session.vipup = result.vipUp;
            session.timestamp = result.timestamp;
            session.cardId = result.cardId;
            session.isAdult = result.isAdult;
            // UTF-8 is always supported, so the catch does not run in practice; if it did,
            // nickName would keep its earlier value.
            try {
                session.nickName = URLDecoder.decode(result.nickname, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            session.avatarUrl = result.portraitUrl;
            session.score = result.sessionId;
            session.ldbit = result.refreshToken;
            // The stored mobile changes only when the server reports a bound phone.
            if (result.hasPhone)
                session.mobile = result.phone;
            // Assigned before the branch below, so the 3003, 3004 and 3005 outcomes still hold a
            // session, but with isLogin left false.
            this.session = session;
            this.session.vipLevel = result.vipLevel;
            this.session.loginflag = result.loginFlag;

            // The order matters: phone verification (3004, with the session) comes first. Next
            // comes identity verification when no card is on file (3003, with sessionUid saved for
            // verifyIdCard). Then verifyId 2 finishes the login and is reported as 3002. Then
            // quickReg "2" gives 3005; anything else finishes the login with 1000.
            if ("1".equals(result.verifyPhone)) {
                listener.callback(3004, result.msg, session);
            } else if (result.verifyId == 1 && (result.cardId == null || result.cardId.equals(""))) {
                sessionUid = result.uid;
                listener.callback(3003, result.msg, null);
            } else if (result.verifyId == 2) {
                autoLogin = true;
            } else if ("2".equals(result.quickReg)) {
                listener.callback(3005, result.msg, null);
            } else {
                autoLogin = true;
            }
        }

        // loginWay falls back to 1 when the caller left it at 0.
        if (autoLogin) {
            sessionUid = result.uid;
            session.isLogin = true;
            session.autoLogin = 1;
            session.loginWay = info.loginWay != 0 ? info.loginWay : 1;

            // The session is saved before any listener runs, so a listener that reads the store
            // sees it logged in.
            AccountFileSystem.getInstance().syncSaveUserData(context, session);
            // initResult is not null here because login only reaches this point through a
            // successful init.
            noticeListener.callback(initResult.noticeInfo, result.notice,
                    result.msgList != null ? result.msgList.msgList : null);
            // For game "8888" the login result comes only from LoginResponseHandler after
            // updateUserInfo. Other games hear 3002 or 1000 here, and the profile update then runs
            // with no listener.
            if (gameId.equals("8888")) {
                autoLoginWithSession(session, result.msg, listener);
            } else {
                if (result.verifyId == 2)
                    listener.callback(3002, result.msg, session);
                else
                    listener.callback(1000, result.msg, session);

                autoLoginWithSession(session, "", null);
            }

            // After a login both the reservation list request and AccountHttpApi use the new
            // sessionId, so AccountHttpApi must be given it before its session-based calls.
            fetchReservedGames();
            // 登录之后，设置sessionId
            AccountHttpApi.getInstance().init(context, session.sessionId);
        }
    }

    /**
     * The next getAccountData or getMessages call then fetches from the server again.
     */
    public void clearCache() {
        accountData = null;
        msgInfos = null;
    }

    /**
     * Returns true only when the session was logged in and every step, including the listener
     * callback, finished without an exception. The session object is kept, marked logged out with
     * autoLogin 0, and saved that way; the listener hears code 2.
     */
    public boolean logout() {
        boolean result = false;

        if (isLogin()) {
            try {
                session.autoLogin = 0;
                session.isLogin = false;
                AccountFileSystem.getInstance().syncSaveUserData(context, session);
                accountData = null;
                msgInfos = null;
                if (loginListener != null)
                    loginListener.callback(2, "退出登录", session);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same steps as logout with no return value; reason 2 sends the logout message and any other
     * reason sends the exit-game message.
     */
    public void logoutWithReason(int reason) {
        boolean shouldLogout = isLogin();
        try {
            if (shouldLogout) {
                session.autoLogin = 0;
                session.isLogin = false;
                AccountFileSystem.getInstance().syncSaveUserData(context, session);
                accountData = null;
                msgInfos = null;
                if (loginListener != null)
                    loginListener.callback(reason, reason == 2 ? "退出登录" : "退出游戏", session);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other register calls, this goes back through init, and the callback sends the
     * request once init has answered.
     */
    public void accountRegister(AccountInfo accountInfo, RequestListener listener) {
        init(context, initInfo, new AccountRegisterCallback(this, listener, accountInfo));
    }

    public void fastRegister(FastRegisterListener fastRegListener) {
        init(context, initInfo, new FastRegisterCallback(this, fastRegListener));
    }

    public void registerAccount(AccountInfo accountInfo, RequestListener registerListener) {
        init(context, initInfo, new PhoneRegisterCallback(this, registerListener, accountInfo));
    }

    /**
     * A null result gives 1002, EXCEPTION gives 1003, SUCCESS gives 1000 and any other status
     * gives 1001. sessionUid is set only after the listener returns, so a verifyIdCard made from
     * inside that callback still sees the earlier uid.
     */
    void handleRegisterResult(RegisterResult result, RequestListener listener) {
        if (result == null)
            listener.callback(1002, "网络异常！");
        else if (result.status == BaseResult.EXCEPTION)
            listener.callback(1003, "服务器数据错误，请联系客服！");
        else {
            if (result.status == BaseResult.SUCCESS) {
                listener.callback(1000, result.msg);
                this.sessionUid = result.uid;
            } else
                listener.callback(1001, result.msg);
        }
    }

    /**
     * Goes back through init first, like the register calls.
     */
    public void findPassword(AccountInfo accountInfo, RequestListener listener) {
        init(context, initInfo, new FindPasswordCallback(this, listener, accountInfo));
    }

    /**
     * Only a non-null session is needed, so phone verification after a 3004 login, with isLogin
     * still false, proceeds. With no session, checkLoginState reports 2002 or 3000, or stays
     * silent for a null listener, and the method returns.
     */
    public void verifyPhone(AccountInfo accountInfo, RequestListener listener) {
        if (session == null && !checkLoginState(listener))
            return;

        // An empty description means the phone and code passed; any other text is reported with
        // 1004.
        String desc = VerifyDesc.phoneAndCodeValidation(accountInfo.phone, accountInfo.verifyCode);
        if (!desc.equals("")) {
            listener.callback(1004, desc);
            return;
        }

        ApiClient apiService = ApiClient.getInstance(context);
        apiService.verifyBindPhoneCode(accountInfo.phone, session.sessionId, accountInfo.verifyCode,
                new VerifyPhoneCallback(this, accountInfo, listener));
    }

    /**
     * Unlike verifyPhone, this needs a fully logged-in session.
     */
    public void verifyPhoneCode(AccountInfo accountInfo, RequestListener listener) {
        if (!checkLoginState(listener))
            return;

        String desc = VerifyDesc.phoneAndCodeValidation(accountInfo.phone, accountInfo.verifyCode);
        if (!desc.equals("")) {
            listener.callback(1004, desc);
            return;
        }

        ApiClient apiService = ApiClient.getInstance(context);
        apiService.verifyUnbindPhoneCode(accountInfo.phone, session.sessionId, accountInfo.verifyCode,
                new VerifyPhoneCodeCallback(this, accountInfo, listener));
    }

    /**
     * checkResult has already reported null and EXCEPTION results, so only SUCCESS and failure
     * remain.
     */
    void handleBindResult(VerifyResult result, String mobile, String password, RequestListener listener) {
        if (!checkResult(result, listener))
            return;

        if (result.status == BaseResult.SUCCESS) {
            // The session first, so the page the listener returns to shows the new number.
            if (this.session != null) {
                this.session.mobile = mobile;
                this.session.password = password;
                AccountFileSystem.getInstance().syncSaveUserData(context, this.session);
            }
            listener.callback(1000, result.msg);
        } else
            listener.callback(1001, result.msg);
    }


    /**
     * 发送验证码
     */
    public void sendVerifyCode(String mobile, VerifyCodeType type, RequestListener listener) {
        // Needs init but not login. The session id is sent as "" when there is no session, so
        // codes can be requested before registering or logging in.
        if (!isInitialized()) {
            listener.callback(1001, "用户未初始化！");
            return;
        }

        String desc = VerifyDesc.phoneValidation(mobile);
        if (!desc.equals("")) {
            listener.callback(1004, desc);
            return;
        }

        ApiClient apiService = ApiClient.getInstance(context);
        apiService.requestVerifyCode(mobile, type, session == null ? "" : session.sessionId, new VerifyCodeResponseHandler(this, type, listener));
    }

    /**
     * A null listener makes this a no-op, with no fetch at all.
     */
    public void getAccountData(boolean reload, AccountListener accountListener) {
        if (accountListener == null) {
            return;
        }

        // Checks the session object, not isLogin, so a session kept after logout or after an
        // unfinished 3003 to 3005 login still passes.
        if (session == null) {
            accountListener.callback(3000, "用户未登录！", null);
        } else {
            // The cached data is returned only when reload is false.
            if (accountData != null && !reload)
                accountListener.callback(1000, "", accountData);
            else {
                ApiClient apiService = ApiClient.getInstance(context);
                apiService.getUserCenter(context.getPackageName(), session.sessionId, session.sign, new AccountDataResponseHandler(this, accountListener));
            }
        }
    }

    /**
     * When nickNameValidation returns false, this method returns without calling the listener
     * itself.
     */
    public void updateNickName(AccountInfo accountInfo, RequestListener listener) {
        if (!checkLoginState(listener) || !VerifyDesc.nickNameValidation(context, accountInfo.nickName))
            return;

        ApiClient apiService = ApiClient.getInstance(context);
        apiService.updateNickname(accountInfo.nickName, session.sign, session.sessionId, new NicknameUpdateHandler(this, listener, accountInfo));
    }

    /**
     * Needs no logged-in session, only a sessionUid from a login or registration, so identity
     * checks can run after a 3003 login.
     */
    public void verifyIdCard(AccountInfo accountInfo, RequestListener listener) {
        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return;
        }

        // Reports 3000 when no login or registration has yet stored a uid.
        if (sessionUid == null || sessionUid.equals("")) {
            listener.callback(3000, "用户未登录！");
            return;
        }

        // An empty description means the card number and name passed; any other text is reported
        // with 1004.
        String desc = VerifyDesc.verifyIdCard(accountInfo.card, accountInfo.realName);
        if (!desc.equals("")) {
            listener.callback(1004, desc);
            return;
        }

        ApiClient apiService = ApiClient.getInstance(context);
        apiService.verifyIdCard(sessionUid, "0", accountInfo.card, accountInfo.realName, new VerifyIdentityHandler(this, listener, accountInfo));
    }


    /**
     * Like updateNickName, a failed password validation returns without this method calling the
     * listener.
     */
    public void changePassword(AccountInfo accountInfo, RequestListener listener) {
        if (!checkLoginState(listener) || !VerifyDesc.passwordValidation(context, accountInfo.oldPassword, accountInfo.password, accountInfo.confirmNewPwd))
            return;

        ApiClient apiService = ApiClient.getInstance(context);
        apiService.modifyPassword(session.sessionId, session.sign, accountInfo.oldPassword, accountInfo.password, new PasswordModifyHandler(this, listener, accountInfo));
    }

    /**
     * A null listener makes this a no-op. Otherwise init is checked before login, so 2002 takes
     * priority over 3000.
     */
    public void uploadPortrait(String imagePath, RequestListener listener) {
        if (listener == null)
            return;

        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return;
        }
        if (!isLogin()) {
            listener.callback(3000, "用户未登录！");
            return;
        }

        ApiClient apiService = ApiClient.getInstance(context);
        apiService.uploadPortrait(imagePath, session.sessionId, session.sign, new AvatarUploadHandler(this, listener, imagePath));
    }

    /**
     * When not ready, a non-null listener receives null instead of an error code.
     */
    public void getMessages(MsgListener listener) {
        if ((!isInitialized() || !isLogin()) && listener != null) {
            listener.callback(null);
            return;
        }

        // Only a non-empty cached list is returned; an empty one triggers a new request.
        if (msgInfos != null && msgInfos.size() > 0 && listener != null) {
            listener.callback(msgInfos);
        } else {
            ApiClient apiService = ApiClient.getInstance(context);
            apiService.getMessageList(session.sessionId, session.sign, new MsgResponseHandler(this, listener));
        }
    }

    /**
     * Failure is reported only as a message string, since this listener has no status code.
     */
    public void getVipInfo(VipInfoListener listener) {
        if ((!isInitialized() || !isLogin()) && listener != null) {
            listener.callback("获取VIP信息失败");
            return;
        }

        ApiClient apiService = ApiClient.getInstance(context);
        apiService.getVipInfo(session.sessionId, session.sign, new VipInfoResponseHandler(this, listener));
    }

    /**
     * Needs a non-null session; it is called after each successful login.
     */
    public void fetchReservedGames() {
        ApiClient.getInstance(context).getReservationList(session.sessionId, session.sign, new ReservationListResponseHandler(this));
    }

    public void reserveGame(String gameId, RequestListener listener) {
        ApiClient.getInstance(context).reserveGame(gameId, session.sessionId, session.sign, new BindListResponseHandler(this, listener, gameId));
    }

    /**
     * Compares as decimal text, so 1001 matches "1001" but not "01001"; returns false before the
     * reserved list has been loaded.
     */
    public boolean containsGameId(int gameId) {
        if (gameIds != null) {
            for (String gId : gameIds) {
                if (gId.equals(gameId + ""))
                    return true;
            }
        }
        return false;
    }

    /**
     * When not logged in the listener is never called.
     */
    public void getLdBit(LdBitListener listener) {
        if(isLogin()) {
            ApiClient.getInstance(context).getLdbitNum(session.sessionId, session.sign, new LdBitResponseHandler(this, listener));
        }
    }

    /**
     * Ids are matched as text. When the gift list is missing or empty and the user is logged in, a
     * reload starts and this returns false at once; a later call can find the item once that fetch
     * has completed.
     */
    public boolean hasGiftBag(int packageId) {
        if (isLogin()&&accountData!=null&&accountData.giftBagItemList!=null&&accountData.giftBagItemList.size()>0) {
            for (GiftBagItem item : accountData.giftBagItemList) {
                if (item.packageId.equals(packageId + ""))
                    return true;
            }
        }else {
            if(isLogin()){
                // The handler keeps the data it fetches; this listener only lets the fetch run.
                getAccountData(true, new AccountListener() {
                    @Override
                    public void callback(int code, String msg, AccountData data) {
                    }
                });
            }
        }
        return false;
    }

    /**
     * Ignored when no gift list has been loaded, so an item added before the first fetch is lost.
     */
    public void addGiftBagItem(int packageId,String name,String number,String desc) {
        if (accountData!=null&&accountData.giftBagItemList!=null) {
            GiftBagItem item=new GiftBagItem();
            item.packageId=packageId+"";
            item.name=name;
            item.number=number;
            item.desc=desc;
            accountData.giftBagItemList.add(item);

        }
    }

    /**
     * Returns a single space, not an empty string, when the package is not found or no list is
     * loaded.
     */
    public String getGiftBagNumber(String packageId) {
        if (accountData!=null&&accountData.giftBagItemList!=null) {
            for (GiftBagItem item : accountData.giftBagItemList) {
                if (packageId.equals(item.packageId))
                    return item.number;
            }
        }
        return " ";
    }
    /**
     * No init or login check is made here; the session must already exist.
     */
    public void getLdBitDetails(LdBitDetailsListener listener,String type) {
        ApiClient.getInstance(context).getLog(session.sessionId, session.sign,type, new LdBitDetailsResponseHandler(this, listener));
    }

    /**
     * No check is made here either; the current session's id goes with the game info.
     */
    public void submitGameInfo(GameInfo gameInfo, RequestListener listener) {
        ApiClient.getInstance(context).getRoleInfo(session.sessionId, gameInfo, new EnterGameResponseHandler(this, listener));
    }


    /**
     * Needs no session, only a context from init.
     */
    public void onFunnel(String funnelId, String stepId, RequestListener listener) {
        ApiClient.getInstance(context).reportEvent(funnelId, stepId, new RawResponseHandler(this, listener));
    }


    /**
     * Returns false without any callback when the listener is null. Otherwise init is checked
     * before login, so an uninitialized manager reports 2002 even when the user is also logged
     * out.
     */
    private boolean checkLoginState(RequestListener listener) {
        boolean result = false;

        if (listener != null) {
            if (!isInitialized()) {
                listener.callback(2002, "用户未初始化！");
            } else if (!isLogin()) {
                listener.callback(3000, "用户未登录！");
            } else
                result = true;
        }

        return result;
    }

    /**
     * 返回true，结果无错
     * 返回false，出现错误，会通过回调返回
     */
    boolean checkResult(BaseResult result, RequestListener listener) {
        // Only null and EXCEPTION count as errors; a failure status still returns true, so callers
        // must tell SUCCESS from the rest themselves.
        if (result == null) {
            listener.callback(1002, "网络异常！");
        } else if (result.status == BaseResult.EXCEPTION) {
            listener.callback(1003, "服务器数据错误，请联系客服！");
        } else
            return true;

        return false;
    }

    /**
     * Sends the session's profile to updateUserInfo. LoginResponseHandler receives the listener
     * and message, and the listener may be null, as in the non-8888 login path.
     */
    public void autoLoginWithSession(Session session, String msg, LoginListener listener) {
        ApiClient.getInstance(context).updateUserInfo(session.sessionId, session.userName, session.nickName, session.avatarUrl, session.sign, new LoginResponseHandler(this, listener, msg, session));
    }


    /******************************  图片上传服务    ******************************/
    public void uploadImage(String imgPath, int type, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener) {
        // Article image upload by type; no init or login check is made here.
        AccountHttpApi.getInstance().uploadArticleImage(imgPath, type, progressCallback, listener);
    }

    public void uploadImage(String imgPath, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener) {
        // Avatar upload through AccountHttpApi, which holds the sessionId set at login.
        AccountHttpApi.getInstance().uploadAvatar(imgPath, progressCallback, listener);
    }

    public void uploadImageList(List<String> imgs, int type, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener listener) {
        // Several article images by type, reported together through the list listener.
        AccountHttpApi.getInstance().uploadArticleImages(imgs, type, progressCallback, listener);
    }

    /**
     * A null listener makes this a no-op; init is checked before login, as in uploadPortrait.
     */
    public void getUserToken(final RequestListener listener) {
        if (listener == null) {
            return;
        }

        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return;
        }
        if (!isLogin()) {
            listener.callback(3000, "用户未登录！");
            return;
        }

        ApiClient.getInstance(context).getUserToken(session.sessionId, new UserTokenResponseHandler(this, listener));
    }

    /**
     * Needs no session.
     */
    public void getLdqInfo(LDQInfoListener ldqInfoListener) {
        ApiClient.getInstance(context).getSdkInfo(new LDQInfoResponseHandler(this, ldqInfoListener));
    }

    /**
     * Uses sessionUid and the configured gameId rather than the session; the task id is fixed at
     * "0" when fetching the list.
     */
    public void getGameTasks(GameTaskListener gameTaskListener){
        ApiClient.getInstance(context).fetchMission(AccountConfig.missionGameListUrl, this.sessionUid, this.gameId, "0", new GameTaskResponseHandler(this, gameTaskListener));
    }

    /**
     * Same request as getGameTasks, sent to the reward URL with the chosen task id.
     */
    public void getGameTaskReward(RequestListener listener, String taskId){
        ApiClient.getInstance(context).fetchMission(AccountConfig.missionRewardUrl, this.sessionUid, this.gameId, taskId, new TaskResponseHandler(this, listener));
    }
}
