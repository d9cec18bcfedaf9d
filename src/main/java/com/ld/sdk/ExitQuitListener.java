/*
 * Set as the confirm callback of the exit tips dialog in showExitView. It reports code 0 and a
 * fixed message to the ExitCallBack.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.DialogDismissCallback;

class ExitQuitListener implements DialogDismissCallback {
    final SdkApiImpl sdkApi;
    final ExitCallBack callback;

    ExitQuitListener(SdkApiImpl sdkApiImpl, ExitCallBack exitCallBack) {
        this.sdkApi = sdkApiImpl;
        this.callback = exitCallBack;
    }

    @Override
    public void onDismiss() {
        callback.onFinish(0, "退出游戏");
    }
}
