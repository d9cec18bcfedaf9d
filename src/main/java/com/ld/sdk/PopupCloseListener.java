package com.ld.sdk;

/**
 * Runs once the close slide ends and removes the window for real.
 */
class PopupCloseListener implements AnimationEndCallback {

  final UserCenterPopupWindow window1;

  PopupCloseListener(UserCenterPopupWindow window1) {
    this.window1 = window1;
  }

  @Override
  public void onFinish() {
    window1.superDismiss();
  }
}
