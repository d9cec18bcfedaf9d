/*
 * Uses the fetched plugin info to decide whether to launch the second login package's activity or
 * to show an install dialog with the download URL.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.common.util.LdToastUitl;

import java.util.Iterator;

class PluginInfoCallback implements LDQInfoListener {
    final Activity activity;
    final Intent intent;
    final LoginManager loginManager;

    PluginInfoCallback(LoginManager loginManager, Intent intent, Activity activity) {
        this.loginManager = loginManager;
        this.intent = intent;
        this.activity = activity;
    }

    @Override // com.ld.sdk.account.listener.LDQInfoListener
    public void callback(LDQInfoResult result) {
        // Code 1 means usable info. A missing package shows the dialog, an isUpdate other than 1
        // launches directly, and otherwise the installed version is checked.
        if (result.code == 1) {
            this.intent.setClassName("com.ld.dianquan", "com.android.accountmanager.LoginActivity");
            if (this.activity.getPackageManager().resolveActivity(this.intent, 0) == null) {
                this.loginManager.showLoginDialog(result.download_url);
                return;
            }
            if (result.isUpdate != 1) {
                this.loginManager.launchLoginActivity(this.intent);
                return;
            }
            Iterator<PackageInfo> it = this.activity.getPackageManager().getInstalledPackages(0).iterator();
            while (true) {
                // If the package isn't in the installed list, the loop ends and neither action
                // happens.
                if (!it.hasNext()) {
                    return;
                }
                PackageInfo packageInfo = it.next();
                if (packageInfo.packageName.equals("com.ld.dianquan")) {
                    // For example, an installed versionCode of 5 against a required 7 shows the
                    // download dialog, while 7 or higher launches.
                    if (packageInfo.versionCode < result.version_code) {
                        this.loginManager.showLoginDialog(result.download_url);
                        return;
                    } else {
                        this.loginManager.launchLoginActivity(this.intent);
                        return;
                    }
                }
            }
        } else {
            // Without usable info, an installed package is still launched; otherwise only a
            // failure toast appears.
            this.intent.setClassName("com.ld.dianquan", "com.android.accountmanager.LoginActivity");
            if (this.activity.getPackageManager().resolveActivity(this.intent, 0) != null) {
                this.loginManager.launchLoginActivity(this.intent);
            } else {
                LdToastUitl.ToastMessage(this.activity, "获取登录插件信息失败！");
            }
        }
    }
}
