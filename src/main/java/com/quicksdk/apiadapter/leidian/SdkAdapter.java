/*
 * Drives channel SDK initialization and the exit screen, and forwards their outcomes to the
 * framework's init and exit notifiers. init builds an LdInfo from four AppConfig values and hands
 * it to the SDK. The asynchronous callback then chooses initSuccessed or initFailed, while
 * exceptions thrown during the call go to ExCollector and initFailed. exit follows the same
 * pattern through the SDK exit view. The pay and user adapters also use printThrowableInfo to log
 * stack traces.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.util.Log;

import com.ld.sdk.LdInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    private boolean showExitDialog = true;
    private static String logTag = ActivityAdapter.logTag;

    /**
     * Same holder-based singleton as the other adapters; the instance is built once, on first
     * access.
     */
    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public String getSdkSubVersion() {
        return "9";
    }

    // 渠道的sdk版本号
    @Override
    public String getChannelSdkVersion() {
        return "2.3.6";
    }

    @Override
    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    @Override
    public void checkUpdate(Activity activity) {

    }

    /**
     * Renders the whole stack trace into one string through a StringWriter, so it lands in a
     * single error log entry between begin and end markers.
     */
    public static void printThrowableInfo(Throwable throwable) {
        Log.e(logTag, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        Log.e(logTag, sw.toString());
        Log.e(logTag, "====printThrowableInfo end====");
    }

    @Override
    public void init(Activity activity) {
        Log.d(logTag, "init");
        try {
            LdInfo info = new LdInfo();
            info.gameId = AppConfig.getInstance().getConfigValue("game_id");
            info.channel = AppConfig.getInstance().getConfigValue("channel_id");
            info.sunChannel = AppConfig.getInstance().getConfigValue("sun_channel_id");
            info.appSecret = AppConfig.getInstance().getConfigValue("app_secret");
            Log.d(logTag, "info.gameId==" + info.gameId);
            Log.d(logTag, "info.channel==" + info.channel);
            Log.d(logTag, "info.sunChannel==" + info.sunChannel);
            // Only whether the secret is present is logged; its value is masked as ***.
            Log.d(logTag, "info.appSecret==" + (info.appSecret == null ? "null" : "***"));
            // The result arrives through the callback: code 0 is success, and any other code
            // becomes a failure message that carries both the code and the desc.
            LdSdkManger.getInstance().init(activity, info, new InitCallBack() {
                @Override
                public void callback(int code, String desc) {
                    if (code == 0) {
                        initSuccessed();
                    } else {
                        String content = "初始化返回--code: " + code + " ,desc: " + desc;
                        initFailed(content);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously while building the info or calling init land
            // here; failures the callback reports go through initFailed(String).
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    public void initFailed(String info) {
        Log.e(logTag, "init failed:" + info);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // A null message is replaced with an empty string before it reaches the notifier.
            QuickSDK.getInstance().getInitNotifier().onFailed(info == null ? "" : info, "");
        }
    }

    public void initFailed(Throwable e) {
        Log.e(logTag, "init failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // Passes getMessage(), which is null for exceptions created without a message.
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    @Override
    public void exit(Activity activity) {
        Log.d(logTag, "exit");
        // If showing the exit view throws, the error is reported under the exit node and to
        // exitFailed.
        try {
            // 退出游戏界面
            LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
                @Override
                public void onFinish(int code, String desc) {
                    // code == 0表示退出成功
                    if(code == 0){
                        // Any nonzero code leaves the exit notifier uncalled.
                        exitSuccessed();
                    }
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }


    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(String info) {
        Log.e(logTag, "exit failed :" + info);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(info == null ? "" : info, "");
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    /**
     * Holder for the lazy singleton; its private constructor keeps it from being instantiated.
     */
    static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();

        private AdapterHolder() {}
    }
}
