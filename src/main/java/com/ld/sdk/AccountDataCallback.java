/*
 * Handles the account-data reply for the user center popup. On success it stores the data, closes
 * the loading window, updates the counts, account and VIP display and avatar, and fires the
 * follow-up requests. On failure it toasts the message and falls back to the loading view.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.common.util.LdToastUitl;

// 账户数据回调
class AccountDataCallback implements AccountListener {
    final UserCenterPopupWindow popupWindow;

    AccountDataCallback(UserCenterPopupWindow userCenterPopupWindow) {
        this.popupWindow = userCenterPopupWindow;
    }

    @Override // com.ld.sdk.account.listener.AccountListener
    public void callback(int code, String msg, AccountData accountData) {
        if (code == ResultCode.Result_Success) {
            this.popupWindow.mAccountData = accountData;
            this.popupWindow.dismissLoadDataWindow();
            if (accountData != null && this.popupWindow.accountPageView != null) {
                // A null gift or coupon list is shown as a count of 0.
                this.popupWindow.accountPageView.updateNumberShow(accountData.giftBagItemList == null ? 0 : accountData.giftBagItemList.size(), accountData.couponsItemList == null ? 0 : accountData.couponsItemList.size());
            }
            this.popupWindow.setAccountAndVip();
            this.popupWindow.showUserAvatar();
            this.popupWindow.getMsgAndVip();
            this.popupWindow.requestGameTaskInfo();
            return;
        }
        // On the failure path the loading window is still dismissed, and then the loading view is
        // pushed onto the popup's view stack in place of account content.
        LdToastUitl.ToastMessage(this.popupWindow.mActivity, msg);
        this.popupWindow.dismissLoadDataWindow();
        this.popupWindow.pushView2Stack(this.popupWindow.getLoadingView());
    }
}
