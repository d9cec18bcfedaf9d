package com.ld.sdk;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

class ToastPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final int extraHeight;
    final int extraWidth;
    final View ldSdkVipResetLayout;
    final Toast tmpToast;
    final UserCenterPopupWindow popupWindow;

    ToastPositionLayoutListener(UserCenterPopupWindow userCenterPopupWindow, Toast toast, View view, int i, int i2) {
        this.popupWindow = userCenterPopupWindow;
        this.tmpToast = toast;
        this.ldSdkVipResetLayout = view;
        this.extraWidth = i;
        this.extraHeight = i2;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        int statusBarHeight = 0;
        this.tmpToast.cancel();
        this.popupWindow.mToast = new Toast(this.popupWindow.mActivity);
        this.popupWindow.mToast.setDuration(1);
        this.ldSdkVipResetLayout.setVisibility(0);
        this.popupWindow.mToast.setView(this.ldSdkVipResetLayout);
        int width = (this.ldSdkVipResetLayout.getWidth() / 2) - (this.popupWindow.vipImageView.getWidth() / 2);
        // 全屏时需扣除状态栏高度
        if ((this.popupWindow.mActivity.getWindow().getAttributes().flags & 1024) == 1024) {
            int identifier = this.popupWindow.mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = this.popupWindow.mActivity.getResources().getDimensionPixelSize(identifier);
            } else {
                statusBarHeight = (int) Math.ceil(this.popupWindow.mActivity.getResources().getDisplayMetrics().density * 20.0f);
            }
        }
        this.popupWindow.mToast.setGravity(51, this.extraWidth - width, (this.extraHeight + (this.ldSdkVipResetLayout.getHeight() / 4)) - statusBarHeight);
        this.popupWindow.mToast.show();
        this.ldSdkVipResetLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
