/*
 * Click handler for the promotional label on the login screen. It opens the init result's download
 * link through CommonUtil, using the owning view's activity.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.view.View.OnClickListener;

import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.CommonUtil;

class DownloadLinkClickListener implements OnClickListener {
    final LoginAccountView owner;
    final InitResult result;

    DownloadLinkClickListener(LoginAccountView owner, InitResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.openDownloadLink(this.owner.activity, "1", this.result.ldqdownloadlink_1);
    }
}
