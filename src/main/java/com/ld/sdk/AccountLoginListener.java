package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.dialog.IdCardVerifyDialog;

import java.util.ArrayList;

/**
 * Code 1000 triggers ID card verification: the user name is added to the whitelist and the caller
 * is answered only after the dialog reports back.
 */
class AccountLoginListener implements RequestListener {


  final AccountManager session1;
  final AccountInfo info;
  final Activity activity;
  final RequestListener listener;

  AccountLoginListener(AccountManager session1, AccountInfo info, Activity activity,
      RequestListener listener) {
    this.session1 = session1;
    this.info = info;
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void callback(final int code, final String entry) {
    if (code == 1000) {
      if (session1.whitelist == null) {
        session1.whitelist = new ArrayList<String>();
      }
      session1.whitelist.add(info.userName);

      // 需要验证身份证
      new IdCardVerifyDialog(activity, new VerifyIdCardCallback(this, code, entry));
    } else {
      listener.callback(code, entry);
    }
  }

}
