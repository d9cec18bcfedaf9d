/*
 * Re-queries the dialog's download row on each change in the downloads provider and writes the
 * floored percentage into the progress text and bar.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

class DownloadProgressObserver extends ContentObserver {
    public DownloadProgressObserver(ApkInstallDialog dialog, Handler handler) {
        super(handler);
        this.dialog = dialog;
    }

    final ApkInstallDialog dialog;

    @Override
    public void onChange(boolean selfChange) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(dialog.downloadId);
        // Only the first matching row is read; a null cursor or an empty result leaves the views
        // unchanged.
        Cursor cursor = ((DownloadManager) dialog.activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalSize = cursor.getInt(totalColumn);
            int currentSize = cursor.getInt(currentColumn);
            // Example: 3,500,000 of 10,000,000 bytes gives 0.35, then floor(35.0) = 35, shown as
            // "35 %". Sizes are read with getInt, so they are int values.
            float progress = (float) currentSize / (float) totalSize;
            int progressNum = (int) Math.floor(progress * 100);
            dialog.getStatusText(cursor);
            dialog.progressText.setText(progressNum + " %");
            dialog.progressBar.setProgress(progressNum);
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
    }
}
