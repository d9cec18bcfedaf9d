/*
 * Set as the close callback of the exit dialog in showExitView. Closing reports code 1 and a fixed
 * message to the ExitCallBack, while confirming goes through ExitQuitListener with 0.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.DialogCloseCallback;

class ContinueGameListener implements DialogCloseCallback {
    final SdkApiImpl sdkApi;
    final ExitCallBack callback;

    ContinueGameListener(SdkApiImpl sdkApiImpl, ExitCallBack exitCallBack) {
        this.sdkApi = sdkApiImpl;
        this.callback = exitCallBack;
    }

    @Override
    public void onClose() {
        callback.onFinish(1, "继续游戏");
    }
}
