/*
 * When the popup is dismissed, closes the popup's toast and, if isShowFlyingBall is set, shows the
 * floating ball again in full.
 */
package com.ld.sdk;

import android.widget.PopupWindow;

import com.ld.sdk.account.ui.floatview.FlyingBall;

class FlyingBallDismissListener implements PopupWindow.OnDismissListener {
    final UserCenterPopupWindow popupWindow;

    FlyingBallDismissListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.popupWindow = userCenterPopupWindow;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        // Nothing is touched once the host activity is gone or finishing.
        if (this.popupWindow.mActivity == null || this.popupWindow.mActivity.isFinishing()) {
            return;
        }
        this.popupWindow.closeToast();
        if (this.popupWindow.isShowFlyingBall) {
            FlyingBall.getInstance().displayFull(this.popupWindow.mActivity);
        }
    }
}
