/*
 * Handles download-complete broadcasts and, when the finished id is the dialog's current download,
 * passes the file's local URI to installApk.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
    DownloadCompleteReceiver(ApkInstallDialog dialog) {
        this.dialog = dialog;
    }

    final ApkInstallDialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives −1, which does not match an enqueued download id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Broadcasts for other downloads are ignored by comparing with the dialog's current
        // downloadId.
        if (dialog.downloadId == id) {
            dialog.installApk(dialog.queryLocalUri());
        }
    }
}
