/*
 * Asks the user to install a companion app before a third-party login, then downloads its APK with
 * DownloadManager into the app's external downloads folder and starts the package installer. The
 * flow is: showInstallDialog builds the view, the install button calls startDownload,
 * DownloadProgressObserver updates the progress bar, and DownloadCompleteReceiver calls installApk
 * when the matching download finishes. The download id is kept in DevicePrefs so a later run can
 * delete the previous file. Dismissing the dialog removes the queued download.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.sdk.common.util.DevicePrefs;
import com.ld.sdk.common.util.FunnelReporter;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

import java.io.File;

/**
 * 安装app弹窗
 */
public class ApkInstallDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private because the observer and receiver reach the activity and views through this
     * dialog.
     */
    Activity activity;
    private LinearLayout progressLayout;
    private Button installButton;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Shared with DownloadCompleteReceiver and DownloadProgressObserver, which compare against it;
     * it is 0 until restored or enqueued.
     */
    long downloadId;
    private String apkUrl;
    /**
     * Null until startDownload; dismiss() and cancelDownload rely on that null check.
     */
    private DownloadManager downloadManager;

    public ApkInstallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * loginfrom must be non-null because equals is called on it; cdnUrl is the APK address later
     * passed to DownloadManager.
     */
    public void showInstallDialog(Activity activity, String loginfrom, String cdnUrl) {
        this.activity = activity;
        this.apkUrl = cdnUrl;
        FunnelReporter.reportFunnel(1002, 1);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(ResourceUtil.getResId(activity, "layout", "ld_dialog_install_apk_layout"), null);

        View close = ResourceUtil.findView(activity, "ld_dialog_back_icon", layout);
        close.setOnClickListener(this);
        installButton = (Button) ResourceUtil.findView(activity, "install_apk_btn", layout);
        installButton.setOnClickListener(this);

        TextView installDesc = (TextView) ResourceUtil.findView(activity, "install_apk_desc", layout);
        progressBar = (ProgressBar) ResourceUtil.findView(activity, "download_apk_progress", layout);
        progressLayout = (LinearLayout) ResourceUtil.findView(activity, "download_apk_progress_layout", layout);
        progressText = (TextView) ResourceUtil.findView(activity, "download_apk_progress_tv", layout);

        // "qq" and "wx" each get their own description; any other value gets a generic third-party
        // message.
        if (loginfrom.equals("qq")) {
            installDesc.setText("需要安装雷电圈APP才可以登录QQ账号");
        } else if (loginfrom.equals("wx")) {
            installDesc.setText("需要安装雷电圈APP才可以登录微信账号");
        } else {
            installDesc.setText("需要安装雷电圈APP才可以登录第三方账号");
        }


        setContentView(layout);
        show();
    }

    @Override
    public void dismiss() {
        cancelDownload();
        super.dismiss();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getResId(activity, "id", "ld_dialog_back_icon")) {
            dismiss();
        } else if (view.getId() == ResourceUtil.getResId(activity, "id", "install_apk_btn")) {
            // The "download_complete" tag is set by installApk once the file exists, so a second
            // tap re-launches the installer instead of downloading again.
            if (installButton.getTag() != null && installButton.getTag().equals("download_complete")) {
                String apkFileUri = queryLocalUri();
                installApk(apkFileUri);
                FunnelReporter.reportFunnel(111, 0);
            } else {
                startDownload();
            }

        }
    }

    private void startDownload() {
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        installButton.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        // Restores the id of an earlier download so queryLocalUri can find its leftover file; it
        // stays 0 when none was stored.
        downloadId = DevicePrefs.getLong(activity, "downloadId");

        // queryLocalUri returns "" when no row matches, and null when the row has no local URI
        // yet.
        String downloadedUri = queryLocalUri();
        //判断如果下载了文件则先删除文件
        if (downloadId != 0 && downloadedUri != null && !downloadedUri.equals("")) {
            // Removing the file scheme prefix turns the URI into a filesystem path.
            File apkFile = new File(downloadedUri.replace("file://", ""));
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setMimeType("application/vnd.android.package-archive");
        request.setAllowedOverRoaming(true);//漫游网络是否可以下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);//通知栏不可见
        // A fixed file name is used, which is why the earlier copy is deleted above before queuing
        // again.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "leidianquan.apk");
        downloadId = downloadManager.enqueue(request);
        // Saved so a later dialog can locate and delete this file.
        DevicePrefs.putLong(activity, "downloadId", downloadId);
        // Each startDownload call registers a new receiver and a new observer.
        registerDownloadReceiver();
        //进度观察者
        DownloadProgressObserver observer = new DownloadProgressObserver(this, null);
        activity.getContentResolver().registerContentObserver
                (Uri.parse("content://downloads/my_downloads"), true, observer);

    }

    /**
     * 取消下载
     */
    private void cancelDownload() {

        // The null check covers a dialog dismissed before any download was started.
        if (downloadManager != null) {
            downloadManager.remove(downloadId);
        }
    }

    /**
     * 下载成功广播
     */
    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DownloadCompleteReceiver completeReceiver = new DownloadCompleteReceiver(this);
        activity.registerReceiver(completeReceiver, filter);
    }

    /**
     * 查询下载到本地uri的方法
     */
    final String queryLocalUri() {
        // Filters by the current downloadId; with id 0 no row is normally found and "" is
        // returned.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor quCursor = downloadManager.query(query);
        if (quCursor != null) {
            try {
                if (quCursor.moveToFirst()) {
                    // getColumnIndexOrThrow fails loudly if the column is missing, and the value
                    // may be null while the download has no file yet.
                    int uriID = quCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);//获取本地uri
                    return quCursor.getString(uriID);
                }
            } finally {
                quCursor.close();
            }
        }
        return "";
    }

    /**
     * 获取下载状态
     */
    String getStatusText(Cursor c) {
        // Maps each DownloadManager status to fixed English text; any other code gives "Unknown
        // Information".
        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_PAUSED:
                return "Download paused";
            case DownloadManager.STATUS_PENDING:
                return "Download pending";
            case DownloadManager.STATUS_RUNNING:
                return "Download in progress!";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Download finished";
            case DownloadManager.STATUS_FAILED:
                return "Download failed";
            default:
                return "Unknown Information";
        }
    }


    /**
     * Called both by the receiver when the download completes and by the install button. If the
     * file exists, the button comes back tagged as complete and the installer starts. If the file
     * is gone, a toast is shown and the dialog is dismissed.
     */
    void installApk(String localUri) {
        File apkFile = new File(localUri.replace("file://", ""));
        if (apkFile.exists()) {
            installButton.setVisibility(View.VISIBLE);
            installButton.setTag("download_complete");
            progressLayout.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = getProviderAuthority(activity);
                uri = FileProvider.getUriForFile(activity, authority, apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            // The installer result is delivered to the activity's onActivityResult.
            activity.startActivityForResult(intent, 8888);
        } else {
            LdToastUitl.ToastMessage(activity, "取消安装雷电圈");
            dismiss();
        }


    }

    /**
     * Looks up this app's declared providers for the one whose class is ApkFileProvider and
     * returns its authority. It returns "" when no provider matches or the lookup throws,
     * including when the providers array is null.
     */
    private String getProviderAuthority(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo
                    (context.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                if (provider.name.equals("com.ld.sdk.ApkFileProvider")) {
                    return provider.authority;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
