/*
 * Offers a gift package through a companion app. It checks whether that app's package is installed
 * and sets the description and confirm label to open or download to match. On confirm it either
 * starts the app's home activity with the packageId extra, or asks AccountManager for account data
 * so GiftAccountListener can open the download link. Cancel and close only dismiss, and the dialog
 * is built and shown in the constructor.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class GiftDialog implements View.OnClickListener {

    private Dialog dialog;
    /**
     * Package-private so GiftAccountListener can use it as the context for opening the link.
     */
    Context context;
    private String packageId;

    public GiftDialog(Activity context,String packageId){
        this.context = context;
        this.packageId = packageId;
        // An early return leaves dialog null and shows nothing.
        if (context == null || context.isFinishing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View layout = inflater.inflate(ResourceUtil.getResId(this.context, "layout",
                "ld_dialog_install_app_layout"), null);

        TextView title = (TextView) ResourceUtil.findView(this.context,"install_app_title",layout);
        title.setText("领取礼包");
        ImageView close = (ImageView) ResourceUtil.findView(this.context, "close_dialog_img", layout);
        Button clearBtn = (Button) ResourceUtil.findView(context, "install_app_clear_btn", layout);

        Button confirmBtn = (Button) ResourceUtil.findView(context, "install_app_confirm_btn", layout);
        TextView installDesc = (TextView) ResourceUtil.findView(context, "install_app_desc", layout);

        // The installed check runs here for the labels and again at click time, so an install in
        // between changes the action but not the label.
        if(isAppInstalled()){
            installDesc.setText("即将前往雷电云手机APP领取礼包");
            confirmBtn.setText("立刻打开");
        }else{
            installDesc.setText("需要先安装雷电云手机APP才能领取礼包");
            confirmBtn.setText("立刻下载");
        }
        clearBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        close.setOnClickListener(this);

        this.dialog = new Dialog(this.context, ResourceUtil.getResId(this.context, "style", "package_code_dialog_shadow"));
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Returns true only when PackageManager finds info for the fixed package;
     * NameNotFoundException leaves the info null, which gives false.
     */
    private boolean isAppInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.ld.dianquan", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        //取消
        if (v.getId() == ResourceUtil.getResId(this.context, "id", "install_app_clear_btn") ||
                v.getId() == ResourceUtil.getResId(this.context, "id", "close_dialog_img")) {
            close();
        } else if (v.getId() == ResourceUtil.getResId(this.context, "id", "install_app_confirm_btn")) {
            // Re-checked at click time so the branch matches the current install state.
            if (isAppInstalled()){
                try {
                    ComponentName componentName = new ComponentName("com.ld.dianquan","com.ld.dianquan.HomeActivity");
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    // The target is another app's activity, so it is started with the new-task
                    // flag and the gift id passed as the "packageId" extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("packageId",packageId);
                    context.startActivity(intent);
                } catch (Exception e) {
                    LdToastUitl.ToastMessage(this.context, "跳转App出错，请手动打开！");
                    e.printStackTrace();
                }
            }else{
                // The query is asynchronous; the dialog closes right away while the listener keeps
                // a reference for opening the link later.
                AccountManager.getInstance().queryAccountData(false, new GiftAccountListener(this));

            }
            // Both confirm branches close the dialog.
            close();
        }
    }


    public void close(){
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
