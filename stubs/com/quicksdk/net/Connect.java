// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Finishes a channel login for the host. This stand-in verifies nothing with a server: it hands
 * the user to the notifier it is given (a null notifier is skipped) later on the main thread, as
 * the host does once its server has answered.
 */
public class Connect {
    private static final Connect instance = new Connect();

    private Connect() {
    }

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, final UserInfo userInfo, final LoginNotifier notifier) {
        if (notifier != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifier.onSuccess(userInfo);
                }
            });
        }
    }

    public void login(Activity activity, final UserInfo userInfo, final SwitchAccountNotifier notifier) {
        if (notifier != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifier.onSuccess(userInfo);
                }
            });
        }
    }
}
