package com.ld.sdk.account;

import android.content.Context;

import com.ld.sdk.account.api.AccountService;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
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
 * Stateless adapter. Every method looks up the AccountService singleton on each call and forwards
 * to it. Several names differ from the service method they reach, so check the target before
 * changing a caller.
 */
public class AccountApiImpl implements IAccountApi {
    public AccountApiImpl() {

    }

    @Override
    public boolean isLogin() {
        return AccountService.getInstance().isLogin();
    }

    @Override
    public boolean isInit() {
        return AccountService.getInstance().isInitialized();
    }

    @Override
    public Session getCurSession() {
        return AccountService.getInstance().getSession();
    }

    @Override
    public void init(Context context, InitInfo initInfo, RequestListener listener) {
        AccountService.getInstance().init(context, initInfo, listener);
    }

    @Override
    public void login(AccountInfo info, LoginListener listener, NoticeListener noticeListener) {
        AccountService.getInstance().login(info, listener, noticeListener);
    }

    @Override
    public void verifyLogin(AccountInfo info, LoginListener listener, NoticeListener noticeListener) {
        // verifyLogin maps to the service's quickLogin.
        AccountService.getInstance().quickLogin(info, listener, noticeListener);
    }

    @Override
    public boolean logout() {
        return AccountService.getInstance().logout();
    }

    @Override
    public void logoutPage(int i) {
        // logoutPage passes its int on as the logout reason.
        AccountService.getInstance().logoutWithReason(i);
    }

    @Override
    public void accountReg(AccountInfo info, RequestListener listener) {
        // accountReg (regType 10 in AccountManager) goes to fetchAccountInfo.
        AccountService.getInstance().fetchAccountInfo(info, listener);
    }

    @Override
    public void phoneReg(AccountInfo info, RequestListener listener) {
        // phoneReg (regType 14) goes to registerAccount.
        AccountService.getInstance().registerAccount(info, listener);
    }

    @Override
    public void findPassword(AccountInfo info, RequestListener listener) {
        // findPassword goes to changeAccount.
        AccountService.getInstance().changeAccount(info, listener);
    }

    @Override
    public void bindPhone(AccountInfo info, RequestListener listener) {
        // bindPhone goes to verifyPhone, and unBindPhone below goes to verifyPhoneCode.
        AccountService.getInstance().verifyPhone(info, listener);
    }

    @Override
    public void unBindPhone(AccountInfo info, RequestListener listener) {
        AccountService.getInstance().verifyPhoneCode(info, listener);
    }

    @Override
    public void waitCode(String phone, VerifyCodeType type, RequestListener listener) {
        AccountService.getInstance().sendVerifyCode(phone, type, listener);
    }

    @Override
    public void queryAccountData(boolean useCache, AccountListener listener) {
        AccountService.getInstance().getAccountData(useCache, listener);
    }

    @Override
    public void updateNickName(AccountInfo info, RequestListener listener) {
        AccountService.getInstance().updateNickName(info, listener);
    }

    @Override
    public void verifyIdCard(AccountInfo info, RequestListener listener) {
        AccountService.getInstance().verifyIdCard(info, listener);
    }

    @Override
    public void modifyPwdByOldPwd(AccountInfo info, RequestListener listener) {
        // modifyPwdByOldPwd goes to changePassword.
        AccountService.getInstance().changePassword(info, listener);
    }

    @Override
    public void getMsgList(MsgListener listener) {
        AccountService.getInstance().getMessages(listener);
    }

    @Override
    public void getVipInfo(VipInfoListener listener) {
        AccountService.getInstance().getVipInfo(listener);
    }

    @Override
    public boolean isBespeak(int i) {
        // isBespeak checks the service's game-id set.
        return AccountService.getInstance().containsGameId(i);
    }

    @Override
    public void getLdBitNum(LdBitListener listener) {
        AccountService.getInstance().getLdBit(listener);
    }

    @Override
    public boolean isReceivePackage(int i) {
        // isReceivePackage, addReceivePackage and querGiftCode below use the service's gift-bag
        // store.
        return AccountService.getInstance().hasGiftBag(i);
    }

    @Override
    public void addReceivePackage(int i, String str, String str2, String str3) {
        AccountService.getInstance().addGiftBagItem(i, str, str2, str3);
    }

    @Override
    public String querGiftCode(String str) {
        return AccountService.getInstance().getGiftBagNumber(str);
    }

    @Override
    public void getActiveDetails(LdBitDetailsListener listener, String str) {
        AccountService.getInstance().getLdBitDetails(listener, str);
    }

    @Override
    public void onBespeak(String gameId, RequestListener listener) {
        // onBespeak goes to queryRecord.
        AccountService.getInstance().queryRecord(gameId, listener);
    }

    @Override
    public void onArticleImageUpload(String filePath, int i, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        AccountService.getInstance().uploadImage(filePath, i, callback, listener);
    }

    @Override
    public void onArticleImageUpload(List<String> list, int i, OSSProgressCallback<PutObjectRequest> callback, UploadImageListListener listener) {
        AccountService.getInstance().uploadImageList(list, i, callback, listener);
    }

    @Override
    public void onAvatarImageUpload(String filePath, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        // The avatar upload takes no int argument, unlike the article upload overloads.
        AccountService.getInstance().uploadImage(filePath, callback, listener);
    }

    @Override
    public void getUserToken(RequestListener listener) {
        // getUserToken goes to getRealName.
        AccountService.getInstance().getRealName(listener);
    }

    @Override
    public InitResult getInitResult() {
        return AccountService.getInstance().getInitResult();
    }

    @Override
    public void entry_game(GameInfo gameInfo, RequestListener listener) {
        AccountService.getInstance().submitGameInfo(gameInfo, listener);
    }

    @Override
    public String getGameId() {
        return AccountService.getInstance().getGameId();
    }

    @Override
    public String getChannelId() {
        return AccountService.getInstance().getChannelId();
    }

    @Override
    public String getSunChannelId() {
        return AccountService.getInstance().getSunChannelId();
    }

    @Override
    public void fastRegister(FastRegisterListener listener) {
        AccountService.getInstance().fastRegister(listener);
    }

    @Override
    public void setLoginResult(String str, AccountInfo info, LoginListener listener, NoticeListener noticeListener) {
        // setLoginResult hands a raw response string to handleLoginResponse.
        AccountService.getInstance().handleLoginResponse(str, info, listener, noticeListener);
    }

    @Override
    public void getLDQVersionInfo(LDQInfoListener listener) {
        AccountService.getInstance().getLdqInfo(listener);
    }

    @Override
    public void onFunnel(String funnelId, String stepId, RequestListener requestListener) {
        AccountService.getInstance().onFunnel(funnelId, stepId, requestListener);
    }

    @Override
    public void clearData() {
        // clearData goes to clearCache.
        AccountService.getInstance().clearCache();
    }

    @Override
    public void getGameTask(GameTaskListener gameTaskListener) {
        AccountService.getInstance().getGameTasks(gameTaskListener);
    }

    @Override
    public void getGameTaskReward(RequestListener requestListener, String str) {
        AccountService.getInstance().getGameTaskReward(requestListener, str);
    }
}
