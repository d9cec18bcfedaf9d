/*
 * Receives host activity lifecycle events, logs each under a tag built from the channel name, and
 * forwards pause, resume and destroy to LdSdkManger to hide or show the floating view and release
 * resources. onApplicationInit has to run first: it stores the application context that getResId
 * uses and builds the tag that the lifecycle methods log with. One shared instance comes from
 * getInstance.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ld.sdk.LdSdkManger;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
    /**
     * Set in onApplicationInit and cleared in onDestroy; getResId needs it non-null.
     */
    private static Context appContext = null;
    public static String logTag = "";

    public static ActivityAdapter getInstance() {
        return ActivityAdapterHolder.instance;
    }

    public static int getResId(String name, String type) {
        // Looks a resource id up by name and type in the app's own package; getIdentifier returns
        // 0 when no such resource exists.
        return appContext.getResources().getIdentifier(name, type,
                appContext.getPackageName());
    }

    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        Log.i(logTag, "onActivityResult");
    }

    public void onApplicationInit(Context applicationContext) {
        appContext = applicationContext;
        String channel = AppConfig.getInstance().getConfigValue(
                "quicksdk_channel_name");
        // Example: a configured channel name abc gives the tag channel.abc.
        logTag = "channel." + channel;
        Log.i(logTag, "onApplicationInit");
    }

    public void onCreate(Activity activity) {
        Log.i(logTag, "onCreate");
    }

    public void onDestroy(Activity activity) {
        Log.i(logTag, "onDestroy");
        // 释放资源
        appContext = null;
        LdSdkManger.getInstance().DoRelease(activity);
    }

    public void onNewIntent(Intent intent) {
        Log.i(logTag, "onNewIntent");
    }

    public void onPause(Activity activity) {
        Log.i(logTag, "onPause");
        //隐藏悬浮窗
        LdSdkManger.getInstance().hideFlowView(activity);
    }

    public void onRestart(Activity activity) {
        Log.i(logTag, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(logTag, "onResume");
        LdSdkManger.getInstance().showFloatView(activity);
    }

    public void onStart(Activity activity) {
        Log.i(logTag, "onStart");
    }

    public void onStop(Activity activity) {
        Log.i(logTag, "onStop");
    }

}
