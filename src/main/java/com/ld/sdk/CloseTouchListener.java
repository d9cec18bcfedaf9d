/*
 * Flags touches that land to the right of the popup's width in isUserClickClose.
 */
package com.ld.sdk;

import android.view.MotionEvent;
import android.view.View;

class CloseTouchListener implements View.OnTouchListener {
    final UserCenterPopupWindow popupWindow;

    CloseTouchListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.popupWindow = userCenterPopupWindow;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // For example, with a width of 960, x=1200 sets true and x=500 sets false. Returning false
        // lets the event keep propagating.
        this.popupWindow.isUserClickClose = motionEvent.getX() > this.popupWindow.mPopupWindowWidth;
        return false;
    }
}
