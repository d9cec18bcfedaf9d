/*
 * Stores the parsed init result on the manager, where later steps read it, then reports 1000 on
 * SUCCESS and 1001 otherwise, each with the server message or a fixed fallback text.
 */
package com.ld.sdk.account.api;

import android.text.TextUtils;

import com.ld.sdk.account.api.result.BaseResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Init response handler: stores the init result and reports success or failure.
 */
class InitResponseHandler implements ResponseCallback {
    final AccountManager manager;
    final RequestListener listener;

    InitResponseHandler(AccountManager manager, RequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        // The shared field is written before checkResult, so it replaces any earlier init result
        // even when the check stops the callback.
        this.manager.initResult = InitResult.parseJson(body);
        if (this.manager.checkResult(this.manager.initResult, this.listener)) {
            if (this.manager.initResult.status != BaseResult.SUCCESS) {
                // An empty or null server message falls back to a fixed failure text; the success
                // branch falls back to a fixed success text in the same way.
                this.listener.callback(1001,
                        TextUtils.isEmpty(this.manager.initResult.msg) ?
                                "初始化失败！" :
                                this.manager.initResult.msg);
            } else {
                this.listener.callback(1000,
                        TextUtils.isEmpty(this.manager.initResult.msg) ?
                                "初始化成功！" :
                                this.manager.initResult.msg);
            }
        }
    }
}
