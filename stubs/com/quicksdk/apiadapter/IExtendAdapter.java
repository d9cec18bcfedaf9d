// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
    String callFunction(Activity activity, int function);

    boolean isFunctionSupported(int function);

    void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack cb, Object... args);

    void callFunctionWithParams(Activity activity, int function, Object... args);
}
