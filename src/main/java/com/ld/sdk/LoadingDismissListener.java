/*
 * Cleans up when the loading popup closes. It stops the frame animation, closes the whole user
 * center if the user cleared it, and re-arms showing.
 */
package com.ld.sdk;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

class LoadingDismissListener implements PopupWindow.OnDismissListener {
    final UserCenterPopupWindow popupWindow;
    final ImageView loadingImage;

    LoadingDismissListener(UserCenterPopupWindow userCenterPopupWindow, ImageView imageView) {
        this.popupWindow = userCenterPopupWindow;
        this.loadingImage = imageView;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        ((AnimationDrawable) this.loadingImage.getDrawable()).stop();
        if (this.popupWindow.isUserClear) {
            this.popupWindow.dismiss();
        }
        // Setting isShowPopupWindow lets ShowPopupRunnable re-show the popup. The reference to the
        // loading window is then dropped.
        this.popupWindow.isShowPopupWindow = true;
        this.popupWindow.loadDataPopupWindow = null;
    }
}
