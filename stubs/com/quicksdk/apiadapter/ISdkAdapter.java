// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    String getSdkSubVersion();

    String getChannelSdkVersion();

    boolean isShowExitDialog();

    void checkUpdate(Activity activity);

    void init(Activity activity);

    void exit(Activity activity);
}
