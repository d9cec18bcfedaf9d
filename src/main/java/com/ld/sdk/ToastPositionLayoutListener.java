/*
 * After the VIP info view is laid out, replaces a temporary toast with a long toast holding that
 * view, positioned next to the VIP badge at badgeLeft and badgeTop, then unregisters itself.
 */
package com.ld.sdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

class ToastPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final int badgeTop;
    final int badgeLeft;
    final View vipInfoView;
    final Toast tmpToast;
    final UserCenterPopupWindow popupWindow;

    ToastPositionLayoutListener(UserCenterPopupWindow userCenterPopupWindow, Toast toast, View view, int badgeLeft, int badgeTop) {
        this.popupWindow = userCenterPopupWindow;
        this.tmpToast = toast;
        this.vipInfoView = view;
        this.badgeLeft = badgeLeft;
        this.badgeTop = badgeTop;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        int statusBarHeight = 0;
        this.tmpToast.cancel();
        this.popupWindow.mToast = new Toast(this.popupWindow.mActivity);
        this.popupWindow.mToast.setDuration(Toast.LENGTH_LONG);
        this.vipInfoView.setVisibility(View.VISIBLE);
        this.popupWindow.mToast.setView(this.vipInfoView);
        // Horizontal shift that centers the info view over the VIP image. An info width of 200 and
        // an image width of 40 give 80, so a badgeLeft of 300 places the toast at x 220.
        int width = (this.vipInfoView.getWidth() / 2) - (this.popupWindow.vipImageView.getWidth() / 2);
        // 全屏时需扣除状态栏高度
        if ((this.popupWindow.mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            int identifier = this.popupWindow.mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = this.popupWindow.mActivity.getResources().getDimensionPixelSize(identifier);
            } else {
                // Falls back to 20dp rounded up, for example 60px at density 3.
                statusBarHeight = (int) Math.ceil(this.popupWindow.mActivity.getResources().getDisplayMetrics().density * 20.0f);
            }
        }
        // The vertical offset is badgeTop plus a quarter of the view height, minus the status bar
        // height only in fullscreen.
        this.popupWindow.mToast.setGravity(Gravity.TOP | Gravity.LEFT, this.badgeLeft - width, (this.badgeTop + (this.vipInfoView.getHeight() / 4)) - statusBarHeight);
        this.popupWindow.mToast.show();
        // The widths are valid only after layout, so this runs from the layout listener and is
        // then removed so it acts once.
        this.vipInfoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
