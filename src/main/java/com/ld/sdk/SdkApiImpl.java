/*
 * Implements the game-facing SDK API by delegating to the AccountManager singleton and adapting
 * its results through small listener classes. init must run first: it stores the identifiers that
 * login re-initialisation, payment and getAppSecret use later, and creates the main-thread
 * handler. Both interactive and silent login register a listener on AccountManager; on success
 * that listener calls showNextNotice and showFloatWindow, and each notice dialog's dismissal calls
 * showNextNotice again, so the five shown-flags are state shared across that chain. Payment, game
 * entry and ID verification check login state and the current session before acting.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.UserNoticeInfo;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.ui.dialog.AnnouncementDialog;
import com.ld.sdk.account.ui.dialog.CommonDialog;
import com.ld.sdk.account.ui.dialog.CouponsDialog;
import com.ld.sdk.account.ui.dialog.DismissCallback;
import com.ld.sdk.account.ui.dialog.IdCardVerifyDialog;
import com.ld.sdk.account.ui.dialog.LoginVerifyDialog;
import com.ld.sdk.account.ui.dialog.NoticeDialog;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.account.ui.dialog.UserNoticeDialog;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SdkApiImpl implements ISdkApi {
    private String gameId;
    private String channel;
    private String sunChannel;
    private String appSecret;
    /**
     * One flag per post-login dialog in showNextNotice. Each is set just before its dialog is
     * created and nothing in this class clears them, so each dialog appears at most once per
     * SdkApiImpl instance.
     */
    private boolean startupDialogShown = false;
    private boolean vipNoticeShown = false;
    private boolean messageShown = false;
    private boolean noticeShown = false;
    private boolean couponShown = false;
    /**
     * Main-looper handler created in init; it is null until init runs.
     */
    Handler handler;
    /**
     * Latest login verification dialog from showNextNotice, kept so closeDialog can dismiss it.
     */
    private LoginVerifyDialog verifyDialog;

    public SdkApiImpl()
    {
    }

    @Override
    public void init(Activity activity, LdInfo initParam, InitCallBack initCallBack)
    {
        // showLoginView reuses this stored activity when it has to run initialisation again, so it
        // is set before AccountManager.init.
        AccountManager.getInstance().setActivity(activity);
        handler = new Handler(Looper.getMainLooper());

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        FlyingBall.getInstance().init(activity);

        // These values feed startPay, getAppSecret and the re-initialisation in showLoginView;
        // they stay null if init is never called.
        gameId = initParam.gameId;
        channel = initParam.channel;
        sunChannel = initParam.sunChannel;
        appSecret = initParam.appSecret;

        InitInfo initInfo = new InitInfo();
        initInfo.appSecret = appSecret;
        // The result reaches the game through InitListener, which reduces the code to 0 or 1.
        AccountManager.getInstance().init(activity, initInfo, new InitListener(this, initCallBack));

        com.ld.sdk.account.report.InitInfo reportInitInfo = new com.ld.sdk.account.report.InitInfo();
        reportInitInfo.channel = channel;
        ReportManager.getInstance().init(activity, reportInitInfo);
    }

    @Override
    public void showLoginView(Activity activity, boolean isLandscape, LoginCallBack callBack) {
        // 检查SDK是否已初始化, 如未初始化，则先初始化再登录.
        if(!AccountManager.getInstance().isInit()) {
            // 创建一个Progress对话框，接收回调后关闭
            Dialog progress = LdDialogHelper.showProgress(activity, "正在初始化...", false);

            // appSecret comes from the earlier init call. InitLoginListener dismisses the progress
            // dialog, then either starts login or reports failure to callBack.
            InitInfo initInfo = new InitInfo();
            initInfo.appSecret = appSecret;
            AccountManager.getInstance().init(AccountManager.getInstance().getActivity(), initInfo, new InitLoginListener(this, progress, activity, isLandscape, callBack));
        } else {
            startLoginActivity(activity, isLandscape, callBack);
        }
    }

    /**
     * The LoginResultListener is registered before LoginActivity launches, so the login result
     * passes through notice display, the float ball and code mapping before it reaches callBack.
     */
    void startLoginActivity(Activity activity, boolean isLandscape, LoginCallBack callBack) {
        LoginListener loginListener = new LoginResultListener(this, callBack, activity);
        AccountManager.getInstance().setLoginListener(loginListener);

        AccountListener accountListener = new AccountDataListener(this);

        // If starting the activity throws, the exception is only printed and callBack is never
        // invoked.
        try {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginSilence(Activity activity, LoginCallBack callBack) {
        // Registered before any login starts, so the result is routed to SilentLoginListener.
        LoginListener loginListener = new SilentLoginListener(this, callBack, activity);
        AccountManager.getInstance().setLoginListener(loginListener);

        Session session = AccountFileSystem.getInstance().autoLoadUser(activity);
        // Only a saved session with autoLogin equal to 1 is used. Otherwise nothing is started,
        // and this call never reaches callBack.
        if(session != null && session.autoLogin == 1) {
            // Login ways 3 and 4 go through LoginManager with the auto_login tag. Any other way
            // resends the saved user name, password and login info with verification.
            if(session.loginWay == 3 ||
                    session.loginWay == 4) {
                LoginManager.getInstance().startLogin(activity, "auto_login", null);
            } else {
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.userName = session.userName;
                accountInfo.password = session.password;
                accountInfo.loginInfo = session.loginInfo;
                AccountManager.getInstance().loginWithVerify(activity, accountInfo, loginListener);
            }
        }
    }

    @Override
    public void showVerifyDialog(VerifyIdCardListener listener) {
        // An already authenticated user gets an immediate callback with the birthday and adult
        // flag from getUserInfo. Otherwise the ID card dialog is built on the stored activity with
        // the same listener.
        if(AccountManager.getInstance().isLogin()) {
            LdUserInfo userInfo = getUserInfo();

            if(userInfo != null && userInfo.isAuthenticated) {
                listener.callback(true, userInfo.birthday, userInfo.isAdult);
            } else {
                new IdCardVerifyDialog(AccountManager.getInstance().getActivity(), listener);
            }
        } else {
            // When no one is logged in the listener is never called; the toast appears only while
            // the stored activity is still alive.
            Activity activity = AccountManager.getInstance().getActivity();
            if(activity != null && !activity.isFinishing()) {
                LdToastUitl.ToastMessage(activity, "未登录");
            }
        }
    }

    @Override
    public void DoRelease(Context context) {
        // Passing false always takes the disappear branch of showFloatWindow, so the ball is
        // hidden before it is destroyed.
        showFloatWindow(AccountManager.getInstance().getActivity(), false);
        FlyingBall.getInstance().destroy();
    }

    @Override
    public void showChargeView(Activity activity, LdPayInfo ldPayInfo, PayCallback callBack) {
        // Both checks fail through showPayMessage, whose dialog action reports -1 via
        // PayCancelListener. A valid request goes to startPay with the session's sessionId as uid.
        Session session = AccountManager.getInstance().getCurSession();
        if(session == null || !AccountManager.getInstance().isLogin()) {
            showPayMessage(activity, "请先登录", callBack);
            return;
        }

        if(ldPayInfo == null || ldPayInfo.checkError()) {
            showPayMessage(activity, "支付参数错误！", callBack);
            return;
        }

        startPay(activity, gameId, channel, sunChannel, appSecret, session.userName, session.sessionId, ldPayInfo, callBack);
    }

    private static void showPayMessage(Activity activity, String message, PayCallback callBack) {
        CommonDialog dialog = CommonDialog.createDialog(activity, message,
                new PayCancelListener(callBack, message));
        dialog.show();
    }

    /**
     * 充值界面, 并调用充值
     *
     * @param activity
     */
    public static void startPay(Activity activity, String gameId, String channel, String sunChannel, String appSecret, String userName, String uid, LdPayInfo ldPayInfo, PayCallback callBack) {
        // Merges the SDK's init values, the user and the game's order fields into one ChargeInfo
        // for PayApiImpl.
        ChargeInfo params = new ChargeInfo();
        params.username = userName;
        params.uid = uid;
        params.gameId = gameId;
        params.channel = channel;
        params.sunChannel = sunChannel;
        params.appSecret = appSecret;

        params.orderId = ldPayInfo.orderId;
        params.amount = ldPayInfo.amount;
        params.productId = ldPayInfo.productId;
        params.productDesc = ldPayInfo.productDesc;
        params.productName = ldPayInfo.productName;
        params.roleId = ldPayInfo.roleId;
        params.roleName = ldPayInfo.roleName;
        params.serverId = ldPayInfo.serverId;
        params.serverName = ldPayInfo.serverName;
        params.chargeList = new ChargeWayList();
        // A reserved LdCoinRecharge entry sets isLdCoinRecharge and skips the next branch. Without
        // that entry, charge way 5 is added only when the init result reports isSupportLdPay, so
        // the list can stay empty.
        if(ldPayInfo.reserved != null && ldPayInfo.reserved.containsKey("LdCoinRecharge")) {
            params.isLdCoinRecharge = ldPayInfo.reserved.get("LdCoinRecharge");
        } else if(AccountManager.getInstance().getInitResult().isSupportLdPay) {
            params.chargeList.add(5);
        }

        PayApiImpl payApi = new PayApiImpl();
        // PayResultListener keeps every argument, so an ID card check on result -4 can refer to
        // the same order; other results go straight to callBack.
        payApi.showPay(activity, params, new PayResultListener(activity, gameId, channel, sunChannel, appSecret, userName, uid, ldPayInfo, callBack));

    }

    @Override
    public void setDebuggable(boolean debug) {
        // Logger.DEBUG is a static flag, so this switches logging for every Logger user in the
        // process.
        if(debug) {
            Logger.DEBUG = true;
        } else {
            Logger.DEBUG = false;
        }
    }

    @Override
    public void showFloatWindow(Activity activity, boolean visible) {
        // The ball appears only when visible is true and a logged-in session exists.
        if(!visible ||
                !AccountManager.getInstance().isLogin() ||
                AccountManager.getInstance().getCurSession() == null) {
            FlyingBall.getInstance().disappear();
        } else {
            FlyingBall.getInstance().displayFull(activity);
        }
    }

    @Override
    public void exitGame(Context context, LdGameInfo gameInfo) {

    }

    @Override
    public LdUserInfo getUserInfo() {
        // Returns null when there is no session or no login, and also when building the result
        // throws.
        Session session = AccountManager.getInstance().getCurSession();
        if(session == null || !AccountManager.getInstance().isLogin()) {
            return null;
        }

        try {
            LdUserInfo userInfo = new LdUserInfo();
            userInfo.username = session.userName;
            // uid is filled from the session's sessionId, the same value showChargeView passes to
            // startPay as uid.
            userInfo.uid = session.sessionId;
            userInfo.phoneNumber = session.mobile;
            userInfo.avatar = session.avatarUrl;

            // Fields with no source are set to empty strings; realName and birthday are replaced
            // only for authenticated users.
            userInfo.password = "";
            userInfo.email = "";
            userInfo.nickName = "";
            userInfo.realName = "";
            userInfo.birthday = "";
            // A user counts as authenticated when the session carries a non-null, non-empty
            // cardId, and the birthday is derived from that cardId by CommonUtil.getBirthday.
            userInfo.isAuthenticated = !(session.cardId == null || session.cardId.equals(""));
            if(userInfo.isAuthenticated) {
                userInfo.realName = session.realName;
                userInfo.birthday = CommonUtil.getBirthday(session.cardId);
                userInfo.isAdult = session.isAdult;
            }
            return userInfo;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showReLoginView(Activity activity, LoginCallBack callBack) {

    }

    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    @Override
    public boolean isInit() {
        return AccountManager.getInstance().isInit();
    }

    @Override
    public void showExitView(Activity activity, ExitCallBack exitCallback) {
        // Confirming reports 0 through ExitQuitListener; closing reports 1 through
        // ContinueGameListener.
        TipsDialog dialog = LdDialogHelper.showTipsOnlyNoClose(activity);
        dialog.setConfirmCallback(new ExitQuitListener(this, exitCallback));
        dialog.setCloseCallback(new ContinueGameListener(this, exitCallback));
    }

    @Override
    public void enterGame(Context context, LdGameInfo ldGameInfo, EntryCallback callback) {
        // A missing game info or an empty uid is rejected with code 1; with a null callback the
        // call just returns.
        if(ldGameInfo == null || ldGameInfo.uid == null || ldGameInfo.uid.equals("")) {
            if(callback != null) {
                Logger.d("ldsdk", "enterGame, 参数错误！！");
                callback.callback(1, "参数错误！！");
            }
            return;
        }

        Session session = AccountManager.getInstance().getCurSession();
        // It also needs a logged-in session with a sessionId, and a failure here reports code 1 in
        // the same way.
        if(session == null || !AccountManager.getInstance().isLogin() || session.sessionId == null) {
            if(callback != null) {
                Logger.d("ldsdk", "enterGame, 请先登录游戏！！");
                callback.callback(1, "请先登录游戏！！");
            }
            return;
        }

        // Role and server fields are copied one to one, and EntryListener passes the reply on to
        // callback unchanged.
        GameInfo gameInfo = new GameInfo();
        gameInfo.uid = ldGameInfo.uid;
        gameInfo.serverId = ldGameInfo.serverId;
        gameInfo.serverName = ldGameInfo.serverName;
        gameInfo.roleId = ldGameInfo.roleId;
        gameInfo.level = ldGameInfo.level;
        gameInfo.roleName = ldGameInfo.roleName;
        gameInfo.roleType = ldGameInfo.roleType;
        gameInfo.money = ldGameInfo.money;
        gameInfo.partyName = ldGameInfo.partyName;

        AccountManager.getInstance().entryGame(gameInfo, new EntryListener(this, callback));
    }

    // Shows the pending post-login dialogs one at a time; each dismissal triggers the next.
    final void showNextNotice(final Activity activity, final int loginCode) {
        // One callback object is shared by whichever dialog is shown. Its dismissal calls
        // showNextNotice again with the same loginCode, which moves the chain forward.
        DismissCallback callback = new NoticeDismissListener(this, activity, loginCode);

        // Order: ID card verify dialog, VIP user notice, unread announcement, init notice, coupon
        // reminder. Each call shows at most the first dialog whose flag is clear and whose data
        // exists. Because flags are set before the dialog is built, the re-entrant call after
        // dismissal skips that step. When nothing qualifies, no dialog is created and the chain
        // stops. The verify dialog also needs the Result_Error_Login_Toast_CardId code and a user
        // who is not whitelisted.
        if(!startupDialogShown && loginCode == ResultCode.Result_Error_Login_Toast_CardId &&
                !AccountManager.getInstance().isWhitelisted()) {
            startupDialogShown = true;
            verifyDialog = new LoginVerifyDialog(activity, 0, 2, null, callback);
        } else {
            UserNoticeInfo userNoticeInfo = AccountManager.getInstance().getUserNotice();

            if(!vipNoticeShown &&  userNoticeInfo != null && userNoticeInfo.hasVipNotice) {
                vipNoticeShown = true;
                new UserNoticeDialog(activity, userNoticeInfo, callback);
            } else {
                List<AccountMsgInfo>  msgList = AccountManager.getInstance().getMsgList();
                // The announcement appears only if the newest message's id differs from the msgId
                // stored in preferences, which defaults to 0.
                if(!messageShown && msgList != null && msgList.size() > 0 &&
                        UserPreference.getUserPreference().getPrefInt(activity, "msgId", 0) != msgList.get(0).id) {
                    messageShown = true;
                    new AnnouncementDialog(activity, callback);
                } else {
                    NoticeInfo notice = AccountManager.getInstance().getNotice();
                    InitResult initResult = AccountManager.getInstance().getInitResult();
                    // This needs both the init result's hasNotice flag and a loaded NoticeInfo.
                    if(!noticeShown && initResult!= null && initResult.hasNotice && notice != null) {
                        noticeShown = true;
                        new NoticeDialog(activity, notice, callback);
                    } else {
                        // Coupons need a non-empty remindCouponsList. If this check fails too, the
                        // method returns without creating a dialog.
                        if(!couponShown && userNoticeInfo != null && userNoticeInfo.remindCouponsList != null && !userNoticeInfo.remindCouponsList.isEmpty()) {
                            couponShown = true;
                            new CouponsDialog(activity, userNoticeInfo.remindCouponsList, callback);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void closeDialog() {
        // Only the verify dialog from showNextNotice is closed; other notice dialogs are left as
        // they are, and nothing happens if none has been created yet.
        if(verifyDialog != null) {
            verifyDialog.dismissDialog();
        }
    }

    @Override
    public String getAppSecret() {
        // Null until init has run.
        return appSecret;
    }
}
