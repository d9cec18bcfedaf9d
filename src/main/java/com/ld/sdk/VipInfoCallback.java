/*
 * Stores the VIP info string on the popup as mVipInfoText, null included; no view is refreshed
 * here.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.VipInfoListener;

// vip信息回调
class VipInfoCallback implements VipInfoListener {
    final UserCenterPopupWindow popupWindow;

    VipInfoCallback(UserCenterPopupWindow userCenterPopupWindow) {
        this.popupWindow = userCenterPopupWindow;
    }

    @Override // com.ld.sdk.account.listener.VipInfoListener
    public void callback(String vipInfo) {
        this.popupWindow.mVipInfoText = vipInfo;
    }
}
