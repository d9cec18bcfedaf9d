/*
 * Links a popup show or hide animation to the user center layout. The layout is made visible as a
 * show animation starts, and on end the animation is marked done and cleared and the optional
 * callback runs.
 */
package com.ld.sdk;

import android.view.View;
import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final AnimationEndCallback callback;
    final boolean visible;
    final UserCenterPopupWindow popupWindow;

    PopupAnimationListener(UserCenterPopupWindow userCenterPopupWindow, boolean visible, AnimationEndCallback animationEndCallback) {
        this.popupWindow = userCenterPopupWindow;
        this.visible = visible;
        this.callback = animationEndCallback;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // Only show animations (visible true) change visibility here.
        if (this.visible) {
            this.popupWindow.mUserCenterDialogLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.popupWindow.isAnimationEnd = true;
        // isAnimationEnd is set before the callback runs, so the callback already sees the
        // finished state.
        this.popupWindow.mUserCenterDialogLayout.clearAnimation();
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
