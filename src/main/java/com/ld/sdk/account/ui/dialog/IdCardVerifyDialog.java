/*
 * Shows a non-cancelable identity verification dialog with name and card-number fields, and builds
 * and displays it entirely in the constructor. Submit clicks go to IdCardSubmitListener, whose
 * IdCardRequestListener reports to the caller's VerifyIdCardListener and closes the dialog on code
 * 1000. The close icon goes to IdCardCloseListener. Both paths end in dismissDialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.common.util.ResourceUtil;

public class IdCardVerifyDialog {

    private Dialog dialog;

    public IdCardVerifyDialog(Activity activity, final VerifyIdCardListener listener){
        // With a null or finishing activity the constructor returns early; dialog stays null, so
        // dismissDialog does nothing.
        if(activity == null || activity.isFinishing()){
            return;
        }
        // Closes whatever dialog LdSdkManger currently holds before this one is built.
        LdSdkManger.getInstance().closeDialog();
        View dialogView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_login_verify_id_card"), null);
        EditText nameText = (EditText)ResourceUtil.findView(activity, "ld_login_account_verify_name", dialogView);
        EditText idCardText = (EditText)ResourceUtil.findView(activity, "ld_login_account_verify_id_card", dialogView);
        Button btnVerify = (Button)ResourceUtil.findView(activity,"ld_login_account_verify_submit", dialogView);

        btnVerify.setOnClickListener(new IdCardSubmitListener(this, nameText, idCardText, btnVerify, listener, activity));

        dialog = new Dialog(activity, ResourceUtil.getResourceId(activity, "style", "package_code_dialog_shadow"));
        // Back presses and outside touches are both ignored, so the close icon and a code-1000
        // response are the only ways shown here to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView closeImg = (ImageView)ResourceUtil.findView(activity, "close_dialog_img", dialogView);
        closeImg.setVisibility(View.VISIBLE);
        closeImg.setOnClickListener(new IdCardCloseListener(this, listener));
        dialog.show();
    }

    public void dismissDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
