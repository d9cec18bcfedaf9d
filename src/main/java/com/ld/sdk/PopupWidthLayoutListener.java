/*
 * Once the popup layout exists, sizes the target view from the screen dimensions and starts the
 * popup's show animation, running a single time.
 */
package com.ld.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class PopupWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Activity activity;
    final UserCenterPopupWindow popupWindow;
    final View targetView;

    PopupWidthLayoutListener(UserCenterPopupWindow userCenterPopupWindow, View view, Activity activity) {
        this.popupWindow = userCenterPopupWindow;
        this.targetView = view;
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams = this.targetView.getLayoutParams();
        int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        // Landscape takes half the width and portrait takes 90%: 1920x1080 gives 960, and
        // 1080x1920 gives 972.
        if (screenWidth > this.activity.getResources().getDisplayMetrics().heightPixels) {
            this.popupWindow.mPopupWindowWidth = screenWidth / 2;
        } else {
            this.popupWindow.mPopupWindowWidth = (screenWidth * 9) / 10;
        }
        layoutParams.width = this.popupWindow.mPopupWindowWidth;
        this.targetView.setLayoutParams(layoutParams);
        this.popupWindow.startPopWindowAnimation(true, null);
        // Removed after the first call, so later layout passes, including the one setLayoutParams
        // causes, don't resize or re-animate.
        this.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
