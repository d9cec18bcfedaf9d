/*
 * Gets the account data requested by GiftDialog when the companion app is missing and opens its
 * download URL through CommonUtil with link type "1".
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.common.util.CommonUtil;

class GiftAccountListener implements AccountListener {
    GiftAccountListener(GiftDialog owner) {
        this.owner = owner;
    }

    final GiftDialog owner;

    @Override
    public void callback(int code, String response, AccountData accountData) {
        // code and response are ignored; null data or an empty URL leads to no action.
        if (accountData != null) {
            if (!(accountData.ldqDownloadUrl == null || accountData.ldqDownloadUrl.equals(""))) {
                CommonUtil.openLink(owner.context, "1", accountData.ldqDownloadUrl);//雷电圈
            }

        }
    }
}
