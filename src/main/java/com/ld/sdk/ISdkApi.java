package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

/**
 * sdk插件接口标准
 */
public interface ISdkApi {
	
	/**
	 * 初始化
	 * @param context
	 * @param info
	 * @param back
	 */
	public abstract void init(Activity context, LdInfo info, InitCallBack back);
	
	/**
	 * 显示登录界面
	 * @param activity
	 * @param isExitApp
	 * @param back
	 */
	public abstract void showLoginView(Activity activity, boolean isExitApp,
			LoginCallBack back);

	/**
	 * 自动登录
	 * @param activity
	 * @param back
	 */
	public abstract void loginSilence(Activity activity, LoginCallBack back);
	
	/**
	 * 显示需要重新登录的弹框
	 * @param activity
	 * @param back
	 */
	public abstract void showReLoginView(Activity activity, LoginCallBack back);
	
	/**
	 * 显示选择支付方式的弹框
	 * @param activity
	 * @param payInfo
	 * @param callback
	 */
	public abstract void showChargeView(Activity activity, LdPayInfo payInfo,
			PayCallback callback);

	/**
	 * 释放资源
	 * @param context
	 */
	public abstract void DoRelease(Context context);

	/**
	 * 退出游戏
	 * @param activity
	 * @param back
	 */
	public abstract void showExitView(Activity activity, ExitCallBack back);
	
	/**
	 * 上报角色信息
	 * @param context
	 * @param info
	 */
	public abstract void enterGame(Context context, LdGameInfo info, EntryCallback callback);

	/**
	 * 显示/隐藏浮点
	 * @param activity
	 */
	public abstract void showFloatWindow(Activity activity, boolean visible);
	
	/**
	 * 显示实名认证弹框
	 * @param listener
	 */
	void showVerifyDialog(VerifyIdCardListener listener);
	
	/**
	 * Returned as-is by the manager's getAppSecret, which returns an empty string when no
	 * implementation is loaded.
	 */
	public abstract String getAppSecret();
	
	/**
	 * The manager passes this through and returns null when no implementation is loaded.
	 */
	public abstract LdUserInfo getUserInfo();
	
	/**
	 * The manager reports false without calling this when no implementation is loaded.
	 */
	public abstract boolean isLogin();
	
	/**
	 * The manager reports false when no implementation is loaded, so an implementation only has to
	 * report its own state.
	 */
	public abstract boolean isInit();

	public abstract void closeDialog();

	/**
	 * The manager has no wrapper for this method.
	 */
	public abstract void exitGame(Context context, LdGameInfo info);

	public abstract void setDebuggable(boolean debug);

}
