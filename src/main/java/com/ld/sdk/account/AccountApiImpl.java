/*
 * Implements IAccountApi by delegating to com.ld.sdk.account.api.AccountManager, a different class
 * from com.ld.sdk.AccountManager despite the shared simple name. Arguments and listeners pass
 * through as given, and returned values come back unchanged, so any behaviour difference lies in
 * the service method reached.
 */
package com.ld.sdk.account;

import android.content.Context;

import com.ld.sdk.account.api.AccountManager;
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

/**
 * Stateless adapter. Every method looks up the AccountManager singleton on each call and forwards
 * to it. Several names differ from the service method they reach, so check the target before
 * changing a caller.
 */
public class AccountApiImpl implements IAccountApi {
    /**
     * Holds no fields, so any instance behaves like any other.
     */
    public AccountApiImpl() {

    }

    @Override
    public boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    @Override
    public boolean isInit() {
        // isInit maps to isInitialized.
        return AccountManager.getInstance().isInitialized();
    }

    @Override
    public Session getCurSession() {
        // getCurSession maps to getSession; com.ld.sdk.AccountManager treats a null answer as
        // having no session.
        return AccountManager.getInstance().getSession();
    }

    @Override
    public void init(Context context, InitInfo initInfo, RequestListener listener) {
        AccountManager.getInstance().init(context, initInfo, listener);
    }

    @Override
    public void login(AccountInfo info, LoginListener listener, NoticeListener noticeListener) {
        AccountManager.getInstance().login(info, listener, noticeListener);
    }

    @Override
    public void verifyLogin(AccountInfo info, LoginListener listener, NoticeListener noticeListener) {
        // verifyLogin maps to quickLogin and passes the notice listener along.
        AccountManager.getInstance().quickLogin(info, listener, noticeListener);
    }

    @Override
    public boolean logout() {
        return AccountManager.getInstance().logout();
    }

    @Override
    public void logoutPage(int reason) {
        // logoutPage maps to logoutWithReason, with the reason unchanged.
        AccountManager.getInstance().logoutWithReason(reason);
    }

    @Override
    public void accountReg(AccountInfo info, RequestListener listener) {
        // accountReg (regType 10 in AccountManager) goes to accountRegister.
        AccountManager.getInstance().accountRegister(info, listener);
    }

    @Override
    public void phoneReg(AccountInfo info, RequestListener listener) {
        // phoneReg maps to registerAccount, not to accountRegister, which serves accountReg.
        AccountManager.getInstance().registerAccount(info, listener);
    }

    @Override
    public void findPassword(AccountInfo info, RequestListener listener) {
        AccountManager.getInstance().findPassword(info, listener);
    }

    @Override
    public void bindPhone(AccountInfo info, RequestListener listener) {
        // bindPhone maps to verifyPhone.
        AccountManager.getInstance().verifyPhone(info, listener);
    }

    @Override
    public void unBindPhone(AccountInfo info, RequestListener listener) {
        // unBindPhone maps to verifyPhoneCode.
        AccountManager.getInstance().verifyPhoneCode(info, listener);
    }

    @Override
    public void waitCode(String phone, VerifyCodeType type, RequestListener listener) {
        // waitCode maps to sendVerifyCode, with the phone and code type unchanged.
        AccountManager.getInstance().sendVerifyCode(phone, type, listener);
    }

    @Override
    public void queryAccountData(boolean useCache, AccountListener listener) {
        // queryAccountData maps to getAccountData and keeps the useCache flag.
        AccountManager.getInstance().getAccountData(useCache, listener);
    }

    @Override
    public void updateNickName(AccountInfo info, RequestListener listener) {
        AccountManager.getInstance().updateNickName(info, listener);
    }

    @Override
    public void verifyIdCard(AccountInfo info, RequestListener listener) {
        AccountManager.getInstance().verifyIdCard(info, listener);
    }

    @Override
    public void modifyPwdByOldPwd(AccountInfo info, RequestListener listener) {
        // modifyPwdByOldPwd maps to changePassword.
        AccountManager.getInstance().changePassword(info, listener);
    }

    @Override
    public void getMsgList(MsgListener listener) {
        // getMsgList maps to getMessages.
        AccountManager.getInstance().getMessages(listener);
    }

    @Override
    public void getVipInfo(VipInfoListener listener) {
        AccountManager.getInstance().getVipInfo(listener);
    }

    @Override
    public boolean isBespeak(int gameId) {
        // isBespeak takes an int and maps to containsGameId, while onBespeak takes a String.
        return AccountManager.getInstance().containsGameId(gameId);
    }

    @Override
    public void getLdBitNum(LdBitListener listener) {
        // getLdBitNum maps to getLdBit.
        AccountManager.getInstance().getLdBit(listener);
    }

    @Override
    public boolean isReceivePackage(int packageId) {
        // isReceivePackage maps to hasGiftBag.
        return AccountManager.getInstance().hasGiftBag(packageId);
    }

    @Override
    public void addReceivePackage(int packageId, String name, String number, String desc) {
        // addReceivePackage maps to addGiftBagItem, with all four values in the same order.
        AccountManager.getInstance().addGiftBagItem(packageId, name, number, desc);
    }

    @Override
    public String querGiftCode(String packageId) {
        // querGiftCode maps to getGiftBagNumber and takes the package id as a String, unlike the
        // two methods above.
        return AccountManager.getInstance().getGiftBagNumber(packageId);
    }

    @Override
    public void getActiveDetails(LdBitDetailsListener listener, String type) {
        // getActiveDetails maps to getLdBitDetails, with the listener first and the type second.
        AccountManager.getInstance().getLdBitDetails(listener, type);
    }

    @Override
    public void onBespeak(String gameId, RequestListener listener) {
        // onBespeak goes to reserveGame.
        AccountManager.getInstance().reserveGame(gameId, listener);
    }

    @Override
    public void onArticleImageUpload(String filePath, int type, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        // The single-file and list article uploads reach uploadImage and uploadImageList, and both
        // pass the type.
        AccountManager.getInstance().uploadImage(filePath, type, callback, listener);
    }

    @Override
    public void onArticleImageUpload(List<String> filePaths, int type, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        AccountManager.getInstance().uploadImageList(filePaths, type, callback, listener);
    }

    @Override
    public void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        // The avatar upload uses the uploadImage overload without a type argument.
        AccountManager.getInstance().uploadImage(filePath, callback, listener);
    }

    @Override
    public void getUserToken(RequestListener listener) {
        AccountManager.getInstance().getUserToken(listener);
    }

    @Override
    public InitResult getInitResult() {
        return AccountManager.getInstance().getInitResult();
    }

    @Override
    public void entry_game(GameInfo gameInfo, RequestListener listener) {
        // entry_game maps to submitGameInfo.
        AccountManager.getInstance().submitGameInfo(gameInfo, listener);
    }

    @Override
    public String getGameId() {
        return AccountManager.getInstance().getGameId();
    }

    @Override
    public String getChannelId() {
        return AccountManager.getInstance().getChannelId();
    }

    @Override
    public String getSunChannelId() {
        return AccountManager.getInstance().getSunChannelId();
    }

    @Override
    public void fastRegister(FastRegisterListener listener) {
        AccountManager.getInstance().fastRegister(listener);
    }

    @Override
    public void setLoginResult(String userInfo, AccountInfo info, LoginListener listener, NoticeListener noticeListener) {
        // setLoginResult maps to handleLoginResponse, with all four arguments in order.
        AccountManager.getInstance().handleLoginResponse(userInfo, info, listener, noticeListener);
    }

    @Override
    public void getLDQVersionInfo(LDQInfoListener listener) {
        // getLDQVersionInfo maps to getLdqInfo.
        AccountManager.getInstance().getLdqInfo(listener);
    }

    @Override
    public void onFunnel(String funnelId, String stepId, RequestListener requestListener) {
        AccountManager.getInstance().onFunnel(funnelId, stepId, requestListener);
    }

    @Override
    public void clearData() {
        // clearData maps to clearCache.
        AccountManager.getInstance().clearCache();
    }

    @Override
    public void getGameTask(GameTaskListener gameTaskListener) {
        // getGameTask maps to getGameTasks.
        AccountManager.getInstance().getGameTasks(gameTaskListener);
    }

    @Override
    public void getGameTaskReward(RequestListener requestListener, String taskId) {
        AccountManager.getInstance().getGameTaskReward(requestListener, taskId);
    }
}
