/*
 * Deferred re-show of the user center content, done only while isShowPopupWindow is set and the
 * popup is still showing.
 */
package com.ld.sdk;

class ShowPopupRunnable implements Runnable {
    final UserCenterPopupWindow popupWindow;

    ShowPopupRunnable(UserCenterPopupWindow userCenterPopupWindow) {
        this.popupWindow = userCenterPopupWindow;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.popupWindow.isShowPopupWindow && this.popupWindow.isShowing()) {
            this.popupWindow.showPopupWindow();
        }
    }
}
