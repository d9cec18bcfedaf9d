package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import java.util.List;

/**
 * New messages only refresh the root page's hint; if it was never created, nothing happens.
 */
class MsgUpdateListener implements MsgListener {

  final UserCenterPopupWindow window1;

  MsgUpdateListener(UserCenterPopupWindow window1) {
    this.window1 = window1;
  }

  @Override
  public void callback(List<AccountMsgInfo> entry) {
    if (window1.accountPageView != null) {
      window1.accountPageView.updateHotShow(window1.mActivity);
    }
  }
}
