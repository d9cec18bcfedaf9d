/*
 * Connects the framework's account calls to the channel SDK. It shows the login view, turns the
 * SDK's login result into a UserInfo that Connect verifies, and reports outcomes to the login,
 * switch-account and logout notifiers. The singleton's userInfo field is the shared state:
 * loginSuccessed and switchAccountSuccessed replace it, logoutSuccessed clears it, and getUserInfo
 * and setGameRoleInfo read it. Role upload therefore needs a prior successful login. On login, the
 * adapter also derives real-name and age flags from the SDK's user record and pushes them to
 * ExtendAdapter and onto the new UserInfo.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.LoginCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {

    /**
     * Current account; null before login and after logout.
     */
    private UserInfo userInfo = null;
    String logTag = ActivityAdapter.logTag;

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");
        try {
            // The SDK reports login success, logout and failure through this one callback,
            // distinguished by code.
            LdSdkManger.getInstance().showLoginView(activity, 	new LoginCallBack() {
		        @Override
		        public void callback(int code, String uid, String timestamp, String sign, String desc) {
		             //code==0表示登录成功
		             String content = "登录返回--code:" + code + " uid: " + uid + " timestamp " + timestamp + " sign " + sign + " desc " + desc;
		             Log.d(logTag, content);
		             switch (code) {
		                 case 0: // 登录成功
		                     // Read only after a success code; the username, real-name status and
		                     // birthday all come from the SDK's current user.
		                     LdUserInfo ldUserInfo = LdSdkManger.getInstance().getUserInfo();
		                     String username = ldUserInfo.username;
		                     String nickName = ldUserInfo.nickName;
		                     boolean isAuthenticated = ldUserInfo.isAuthenticated;
		                     String birthday = ldUserInfo.birthday;
		                     String realName = ldUserInfo.realName;
		                     Log.d(logTag, "username==========="+username);
		                     Log.d(logTag, "nickName==========="+nickName);
		                     Log.d(logTag, "isAuthenticated==========="+isAuthenticated);
		                     Log.d(logTag, "birthday==========="+birthday);
		                     Log.d(logTag, "realName==========="+realName);
		                     boolean isReal = false;
		                     int age = 0;
		                     // An unauthenticated user keeps isReal false and age 0.
		                     if(isAuthenticated){
		                         isReal = true;//已实名
		                         try {
		                             age = AgeUtils.getAgeFromBirthTime(birthday);
		                         } catch (Exception e) {
		                             // age stays 0 when the birthday can't be parsed
		                         }
		                     }
		                     // ExtendAdapter receives the raw age, while the UserInfo below gets
		                     // only a bucketed value.
		                     ExtendAdapter.getInstance().setAdultChannel(isReal);
		                     ExtendAdapter.getInstance().setAgeChannel(age);
		                     // The sign is stored as the token, and an empty username falls back
		                     // to the uid. This call must run before the next two lines, which set
		                     // flags on the UserInfo it creates.
		                     loginSuccessed(activity,uid,TextUtils.isEmpty(username) ? uid : username,sign);
		                     UserAdapter.getInstance().getUserInfo(activity).setRealName(isReal ? "1" : "0");
		                     // Buckets the age: 18 or over gives "18", and anything lower gives
		                     // "0", including the 0 of an unauthenticated user or an unparsable
		                     // birthday; e.g. 17 gives "0" and 25 gives "18".
		                     UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
		                     break;
		                 case 2: // 退出登录
		                     // Code 2 from the login callback is treated as a logout and clears
		                     // the stored account.
		                     logoutSuccessed();
		                     break;

		                default: // 登录失败
		                    // Every code other than 0 and 2 is reported as a login failure,
		                    // carrying the full logged content.
		                    loginFailed(content);
		                    break;
		             }
		        }
            });
        } catch (Exception e) {
            // Reached only when showing the login view throws synchronously.
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    public void loginSuccessed(Activity activity, String uid,String username,String token) {
        Log.d(logTag, "login successed");
        // Replaces any previous account; Connect.login then verifies it and reports to the login
        // notifier.
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    public void switchAccountSuccessed(Activity mainActivity,String uid,String username,String token) {
        Log.d(logTag, "switchAccount successed");
        // Same steps as loginSuccessed, but the result goes to the switch-account notifier.
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(token);
        Connect.getInstance().login(mainActivity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    public void loginFailed(String info) {
        Log.e(logTag, "login failed content：" + info);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(info == null ? "" : info, "");
        }
    }

    public void loginFailed(Throwable e) {
        Log.e(logTag, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void loginCanceled() {
        Log.d(logTag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void switchAccountFailed(String info) {
        Log.e(logTag, "switchAccount failed content：" + info);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(info == null ? "" : info, "");
        }
    }

    public void switchAccountCanceled() {
        Log.d(logTag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(logTag, "logout");
        try {
            // Logout only hides the floating view and reports success at once; no SDK callback is
            // awaited.
            LdSdkManger.getInstance().hideFlowView(activity);
            logoutSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void logoutSuccessed() {
        Log.d(logTag, "logout successed");
        // Cleared before notifying, so listeners already see getUserInfo return null.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void logoutFailed(String info) {
        Log.e(logTag, "logout failed content：" + info);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(info == null ? "" : info, "");
        }
    }

    public void logoutFailed(Throwable e) {
        Log.e(logTag, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
        }
    }

	/**
	 * 角色信息上传
	 */
    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean enterGame) {
        Log.d(logTag, "setGameRoleInfo");
        // Role info goes to CheckGameRoleInfo before it is copied into the SDK's game info.
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		LdGameInfo ldGameInfo = new LdGameInfo();
		// Requires a logged-in account: the uid comes from the stored userInfo.
		ldGameInfo.uid = userInfo.getUID();
		ldGameInfo.serverId=gameRoleInfo.getServerID();
		ldGameInfo.serverName=gameRoleInfo.getServerName();
		ldGameInfo.roleId=gameRoleInfo.getGameRoleID();
		ldGameInfo.roleName=gameRoleInfo.getGameRoleName();
		ldGameInfo.roleType = gameRoleInfo.getProfession();
		ldGameInfo.level=gameRoleInfo.getGameRoleLevel();
		ldGameInfo.money=gameRoleInfo.getGameBalance();
		ldGameInfo.partyName = gameRoleInfo.getPartyName();

        // The upload result is only logged; no notifier is told about it.
        LdSdkManger.getInstance().enterGame(activity,ldGameInfo,new EntryCallback() {
            @Override
            public void callback(int code, String desc) {
                String content = "角色信息上传, code(" + code + ") desc:" + desc;
                Log.i(logTag, content);
            }
        });
    }

    /**
     * Holder for the lazily created singleton instance.
     */
    static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();

        private AdapterHolder() {}
    }
}
