/*
 * Reacts to a fetched message list by calling updateHotShow on the popup's account page. The list
 * itself is not read, and nothing happens before that page exists.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import java.util.List;

class MsgUpdateListener implements MsgListener {

  final UserCenterPopupWindow popupWindow;

  MsgUpdateListener(UserCenterPopupWindow popupWindow) {
    this.popupWindow = popupWindow;
  }

  @Override
  public void callback(List<AccountMsgInfo> msgList) {
    if (popupWindow.accountPageView != null) {
      popupWindow.accountPageView.updateHotShow(popupWindow.mActivity);
    }
  }
}
