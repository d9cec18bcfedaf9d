/*
 * Central entry for account work: a lazily created singleton that forwards each request to an
 * IAccountApi and, where a result must be kept or rerouted, wraps the caller's listener in a small
 * package-private callback class. Those callbacks write back into this manager's package-private
 * fields. So notice data, the last LDQ result and the pending login listener's delivery depend on
 * when the matching response arrives, not on when the request was made. Login goes either straight
 * to the API or first through an image check, depending on the init result.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.IAccountApi;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.UserNoticeInfo;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.account.listener.GameTaskListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.account.ui.stackview.ImageVerifyDialog;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static AccountManager instance;
    /**
     * notice, userNotice and msgList are replaced together by the NoticeAfter callbacks when a
     * login, setLoginResult or verifyLogin response reports notices; they stay null until then.
     */
    NoticeInfo notice;
    UserNoticeInfo userNotice;
    List<AccountMsgInfo> msgList;
    private Activity activity;
    private LoginListener loginListener;
    /**
     * One API object per manager; since the manager is a singleton, every forwarded call goes
     * through this one instance.
     */
    private IAccountApi accountApi = new AccountApiImpl();
    /**
     * Read by PendingLoginRelay at the moment a setLoginResult response arrives, not when
     * setLoginResult is called; onLoginResult sets it back to null.
     */
    LoginListener pendingLoginListener;
    private boolean checkEnabled;
    /**
     * Compared against the current session's userName in isWhitelisted; while this is null, nobody
     * counts as whitelisted.
     */
    List<String> whitelist;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Synchronized so that two threads making the first call at once still end up sharing a single
     * instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setPendingLoginListener(LoginListener pendingLoginListener) {
        this.pendingLoginListener = pendingLoginListener;
    }

    /**
     * Clears the pending listener first, so a setLoginResult response arriving afterwards finds
     * null in PendingLoginRelay and is not delivered; the result itself reaches the listener from
     * setLoginListener only if one is set.
     */
    public void onLoginResult(int code, String msg, Session session) {
        this.pendingLoginListener = null;
        if (loginListener != null) loginListener.callback(code, msg, session);
    }

    public NoticeInfo getNotice() {
        return this.notice;
    }

    public UserNoticeInfo getUserNotice() {
        return this.userNotice;
    }

    public List<AccountMsgInfo> getMsgList() {
        return this.msgList;
    }


    /**
     * The image check runs only when an init result exists and its verifyimg is 1; before init
     * completes getInitResult is null, so the login goes straight to doLogin. After a passed
     * check, LoginVerifyCallback calls doLogin with the same account and listener.
     */
    public void loginWithVerify(Activity activity, AccountInfo accountInfo, LoginListener loginListener) {
        if (getInitResult() != null && getInitResult().verifyimg == 1) {
            new ImageVerifyDialog(activity, new LoginVerifyCallback(this, accountInfo, loginListener));
        } else {
            doLogin(accountInfo, loginListener);
        }
    }

    /**
     * The caller's listener is wrapped in LoginResultRelay, and the notice data that comes with
     * the login is stored on this manager by NoticeAfterLoginStore.
     */
    void doLogin(AccountInfo account, LoginListener listener) {
        accountApi.login(account, new LoginResultRelay(this, listener), new NoticeAfterLoginStore(this));
    }

    /**
     * No caller listener is passed here: the outcome goes to whatever pendingLoginListener holds
     * when the response arrives, so call setPendingLoginListener beforehand.
     */
    public void setLoginResult(String userInfo, AccountInfo info) {
        accountApi.setLoginResult(userInfo, info, new PendingLoginRelay(this),
                new NoticeAfterSetResultStore(this));
    }

    /**
     * Unlike doLogin, the caller's listener is passed through unwrapped; only the notice data is
     * captured onto this manager.
     */
    public void verifyLogin(AccountInfo info, LoginListener listener) {
        accountApi.verifyLogin(info, listener, new NoticeAfterVerifyStore(this));
    }

    public boolean isInit() {
        return accountApi.isInit();
    }

    public boolean isLogin() {
        return accountApi.isLogin();
    }

    public Session getCurSession() {
        return accountApi.getCurSession();
    }

    public void init(Context context, InitInfo initInfo, RequestListener listener) {
        // The caller's listener is wrapped in SessionRequestListener, which also receives this
        // manager.
        accountApi.init(context, initInfo, new SessionRequestListener(this, listener));
    }

    public void clearData() {
        accountApi.clearData();
    }

    public void logoutPage(int reason) {
        accountApi.logoutPage(reason);
    }

    /**
     * Example: session userName "a" with whitelist ["a", "b"] gives true, while a null session or
     * a null whitelist gives false. Any exception is printed and the answer stays false.
     */
    public boolean isWhitelisted() {
        boolean whitelisted = false;
        try {
            Session curSession = getCurSession();
            if (!(curSession == null || whitelist == null || !whitelist.contains(curSession.userName))) {
                whitelisted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whitelisted;
    }

    // regType 10 registers by account name, 14 by phone number
    public void register(Activity activity, AccountInfo account, RequestListener listener, int regType) {

        // The same wrapper serves both registration kinds; any regType other than 10 or 14 sends
        // no request, and the listener is never called.
        RegisterResultListener registerListener =
                new RegisterResultListener(this, account, activity, listener);
        if (regType == 10) {
            accountApi.accountReg(account, registerListener);
        } else if (regType == 14) {
            accountApi.phoneReg(account, registerListener);
        }
    }

    public void findPassword(AccountInfo info, RequestListener listener) {
        accountApi.findPassword(info, listener);
    }

    public void bindPhone(AccountInfo info, RequestListener listener) {
        accountApi.bindPhone(info, listener);
    }

    public void unBindPhone(AccountInfo info, RequestListener listener) {
        accountApi.unBindPhone(info, listener);
    }

    public void waitCode(String phone, VerifyCodeType type, RequestListener listener) {
        accountApi.waitCode(phone, type, listener);
    }

    public void queryAccountData(boolean useCache, AccountListener listener) {
        accountApi.queryAccountData(useCache, listener);
    }

    public void verifyIdCard(AccountInfo info, RequestListener listener) {
        accountApi.verifyIdCard(info, listener);
    }

    public void modifyPwdByOldPwd(AccountInfo info, RequestListener listener) {
        accountApi.modifyPwdByOldPwd(info, listener);
    }

    public void fetchMsgList(MsgListener listener) {
        accountApi.getMsgList(listener);
    }

    public void fetchVipInfo(VipInfoListener listener) {
        accountApi.getVipInfo(listener);
    }

    /**
     * Built lazily by fetchLdBitNum and kept across calls; membership is tested with contains, so
     * registering an equal listener twice keeps one entry.
     */
    List<LdBitListener> ldBitListeners;

    public void fetchLdBitNum(LdBitListener listener) {
        if (null == ldBitListeners) {
            ldBitListeners = new ArrayList<>();
        }

        if (!ldBitListeners.contains(listener)) {
            ldBitListeners.add(listener);
        }

        // A request is sent on every call, even when the listener was already registered; the
        // dispatcher receives this manager rather than the single listener.
        accountApi.getLdBitNum(new LdBitDispatcher(this));
    }

    public InitResult getInitResult() {
        return this.accountApi.getInitResult();
    }

    public void entryGame(GameInfo gameInfo, RequestListener listener) {
        accountApi.entry_game(gameInfo, listener);
    }

    public void setCheckEnabled(boolean enabled) {
        checkEnabled = enabled;
    }

    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    public String getGameId() {
        return accountApi.getGameId();
    }

    public String getChannelId() {
        return this.accountApi.getChannelId();
    }

    public String getSunChannelId() {
        return this.accountApi.getSunChannelId();
    }

    /**
     * Last LDQ response, written by LDQInfoCallback on every response whatever its code.
     */
    LDQInfoResult ldqInfo;

    /**
     * The cache is used only when a result exists, its code is 1 and a listener was given; for
     * example, a cached result with code 0 triggers a new request. A null listener also triggers a
     * request, and its result is still cached.
     */
    public void fetchLDQInfo(LDQInfoListener listener) {
        if (ldqInfo != null && ldqInfo.code == 1 && listener != null)
            listener.callback(ldqInfo);
        else
            accountApi.getLDQVersionInfo(new LDQInfoCallback(this, listener));
    }

    public void onFunnel(int funnelId, int step, RequestListener requestListener) {
        // Both ints are sent as decimal strings, so funnel 3, step 12 becomes "3" and "12".
        accountApi.onFunnel(String.valueOf(funnelId), String.valueOf(step), requestListener);
    }

    public void fetchGameTask(GameTaskListener gameTaskListener) {
        accountApi.getGameTask(gameTaskListener);
    }

    public void fetchGameTaskReward(RequestListener requestListener, String taskId) {
        accountApi.getGameTaskReward(requestListener, taskId);
    }

    /**
     * A null session makes the field access throw inside the try; that is caught and reported as
     * false, so false means either a non-empty name or no session.
     */
    public boolean isRealNameEmpty() {
        try {
            String realName = accountApi.getCurSession().realName;
            return realName == null || realName.equals("");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
