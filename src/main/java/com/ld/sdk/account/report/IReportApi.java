/*
 * Calls a report plugin receives: init with a channel, a registration result, and the host's
 * resume and pause.
 */
package com.ld.sdk.account.report;

import android.content.Context;

/**
 * Report plugin, loaded by ReportManager.
 */
public interface IReportApi {
    void init(Context context, InitInfo initInfo);

    void setRegister(RegInfo regInfo);

    void onResume(Context context);

    void onPause(Context context);
}
