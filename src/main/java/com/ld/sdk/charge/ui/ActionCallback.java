package com.ld.sdk.charge.ui;

/**
 * 点击对话框按钮后执行的操作
 */
public interface ActionCallback extends com.ld.sdk.account.ui.dialog.ActionCallback {
}
