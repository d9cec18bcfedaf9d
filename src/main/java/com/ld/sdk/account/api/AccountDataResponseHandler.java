/*
 * Turns an account-data reply into a listener callback with one of four codes, and on success
 * stores the parsed data on the manager before calling back.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.listener.AccountListener;

class AccountDataResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final AccountListener listener;

    AccountDataResponseHandler(AccountManager manager, AccountListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        AccountData accountData = AccountData.parseJson(body);
        // A body that cannot be parsed is reported as 1002 with a network-error message.
        if (accountData == null) {
            this.listener.callback(1002, "网络异常！", null);
        } else if (accountData.status == BaseResult.EXCEPTION) {
            this.listener.callback(1003, "服务器数据错误，请联系客服！", null);
        } else if (accountData.status == BaseResult.SUCCESS) {
            // The manager's copy is set before the callback, so code run from the callback already
            // sees the new data.
            this.manager.accountData = accountData;
            this.listener.callback(1000, accountData.msg, accountData);
        } else {
            this.listener.callback(1001, accountData.msg, null);
        }
    }
}
