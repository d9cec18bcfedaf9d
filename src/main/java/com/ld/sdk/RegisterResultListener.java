/*
 * Handles a register result. On success the user name goes into the manager's whitelist and an
 * ID-card verification dialog opens, whose VerifyIdCardCallback later reports back to the caller.
 * On failure the code and message pass straight to the caller's listener.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.dialog.IdCardVerifyDialog;

import java.util.ArrayList;

class RegisterResultListener implements RequestListener {


  final AccountManager manager;
  final AccountInfo info;
  final Activity activity;
  final RequestListener listener;

  RegisterResultListener(AccountManager manager, AccountInfo info, Activity activity,
      RequestListener listener) {
    this.manager = manager;
    this.info = info;
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void callback(final int code, final String msg) {
    if (code == ResultCode.Result_Success) {
      // The whitelist is created on the first success, and a repeated name is added again.
      if (manager.whitelist == null) {
        manager.whitelist = new ArrayList<String>();
      }
      manager.whitelist.add(info.userName);

      // 需要验证身份证
      new IdCardVerifyDialog(activity, new VerifyIdCardCallback(this, code, msg));
    } else {
      listener.callback(code, msg);
    }
  }

}
