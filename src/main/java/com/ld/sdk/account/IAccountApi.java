/*
 * Contract between com.ld.sdk.AccountManager and the account backend, with AccountApiImpl as the
 * implementation shown. Most calls return nothing and report through a listener argument, while
 * the boolean, String, Session and InitResult methods answer directly. Login-type calls take a
 * second NoticeListener, so notice data can be delivered alongside the login result.
 */
package com.ld.sdk.account;

import android.content.Context;

import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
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

import java.util.List;

public interface IAccountApi {
    boolean isLogin();

    boolean isInit();

    Session getCurSession();

    void init(Context context, InitInfo initInfo, RequestListener listener);

    /**
     * login, verifyLogin and setLoginResult each take a LoginListener for the outcome plus a
     * NoticeListener; com.ld.sdk.AccountManager stores whatever the NoticeListener receives.
     */
    void login(AccountInfo info, LoginListener listener, NoticeListener noticeListener);

    void verifyLogin(AccountInfo info, LoginListener listener, NoticeListener noticeListener);

    /**
     * logout answers directly with a boolean, while logoutPage takes an int reason and returns
     * nothing.
     */
    boolean logout();

    void logoutPage(int reason);

    void accountReg(AccountInfo info, RequestListener listener);

    void phoneReg(AccountInfo info, RequestListener listener);

    void findPassword(AccountInfo info, RequestListener listener);

    void bindPhone(AccountInfo info, RequestListener listener);

    void unBindPhone(AccountInfo info, RequestListener listener);

    void waitCode(String phone, VerifyCodeType type, RequestListener listener);

    void queryAccountData(boolean useCache, AccountListener listener);

    void updateNickName(AccountInfo info, RequestListener listener);

    void verifyIdCard(AccountInfo info, RequestListener listener);

    void modifyPwdByOldPwd(AccountInfo info, RequestListener listener);

    void getMsgList(MsgListener listener);

    void getVipInfo(VipInfoListener listener);

    /**
     * isBespeak identifies the game by an int and onBespeak by a String, so convert when using one
     * after the other.
     */
    boolean isBespeak(int gameId);

    void getLdBitNum(LdBitListener listener);

    boolean isReceivePackage(int packageId);

    void addReceivePackage(int packageId, String name, String number, String desc);

    /**
     * The package id is a String here but an int in isReceivePackage and addReceivePackage.
     */
    String querGiftCode(String packageId);

    void getActiveDetails(LdBitDetailsListener listener, String type);

    void onBespeak(String gameId, RequestListener listener);

    /**
     * There are three upload variants: one file or a list of paths, each with a type, and an
     * avatar without a type. Each takes an OSS progress callback for PutObjectRequest and a
     * separate result listener.
     */
    void onArticleImageUpload(String filePath, int type,
                              OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    void onArticleImageUpload(List<String> filePaths, int type,
                              OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener);

    void onAvatarImageUpload(String filePath,
                             OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener);

    void getUserToken(RequestListener listener);

    InitResult getInitResult();

    /**
     * com.ld.sdk.AccountManager.entryGame is the caller of this method.
     */
    void entry_game(GameInfo gameInfo, RequestListener listener);

    String getGameId();

    String getChannelId();

    String getSunChannelId();

    void fastRegister(FastRegisterListener listener);

    void setLoginResult(String userInfo, AccountInfo info, LoginListener listener, NoticeListener noticeListener);

    void getLDQVersionInfo(LDQInfoListener listener);

    /**
     * The ids are strings here; com.ld.sdk.AccountManager.onFunnel converts its int arguments
     * before calling.
     */
    void onFunnel(String funnelId, String stepId, RequestListener requestListener);

    void clearData();

    void getGameTask(GameTaskListener gameTaskListener);

    void getGameTaskReward(RequestListener requestListener, String taskId);
}
