/*
 * When the close animation finishes, performs the popup's real close through superDismiss,
 * bypassing the animated dismiss.
 */
package com.ld.sdk;

class PopupCloseListener implements AnimationEndCallback {

  final UserCenterPopupWindow popupWindow;

  PopupCloseListener(UserCenterPopupWindow popupWindow) {
    this.popupWindow = popupWindow;
  }

  @Override
  public void onFinish() {
    popupWindow.superDismiss();
  }
}
