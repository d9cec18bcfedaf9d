/*
 * Holds one process-wide instance that loads a report plugin through PluginLoader during init and
 * forwards register, resume and pause events to it. Each forwarding call does nothing while no
 * plugin instance is held.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.account.report.IReportApi;
import com.ld.sdk.account.report.InitInfo;
import com.ld.sdk.account.report.RegInfo;

public class ReportManager {
    private IReportApi reportApi = null;

    private static ReportManager instance;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    // 初始化数据上报
    public boolean init(Context context, InitInfo info) {
        try {
            // An instance is loaded only when the report config loads, and any exception leaves
            // none.
            if (PluginLoader.getInstance().loadReportConfig(context)) {
                reportApi = (IReportApi) PluginLoader.getInstance().loadReportInstance(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
            reportApi = null;
        }
        if (reportApi != null)
            reportApi.init(context, info);
        // The result is true exactly when no plugin instance is held.
        return reportApi == null;
    }

    // 注册事件上报
    public void setRegister(RegInfo info) {
        if (reportApi != null)
            reportApi.setRegister(info);
    }

    public void onResume(Context context) {
        if (reportApi != null)
            reportApi.onResume(context);
    }

    public void onPause(Context context) {
        if (reportApi != null)
            reportApi.onPause(context);
    }

}
