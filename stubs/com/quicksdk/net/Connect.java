// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Finishes a channel login for the host. This stand-in verifies nothing with a server: it hands
 * the user straight to the notifier it is given (a null notifier is skipped).
 */
public class Connect {
    private static final Connect instance = new Connect();

    private Connect() {
    }

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }

    public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }
}
