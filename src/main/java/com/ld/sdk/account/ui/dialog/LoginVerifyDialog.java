/*
 * Runs an identity verification step during login for the current session, and builds and shows
 * the dialog in the constructor. VerifySubmitListener and VerifyRequestListener set verified and
 * dismiss the dialog on code 1000. VerifyDismissListener then acts on verified and mode: in mode 1
 * a verified user is logged in again, and an unverified one ends the login. Mode 2 shows a close
 * icon that only dismisses.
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

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.stackview.BaseView;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class LoginVerifyDialog extends BaseView {
	/**
	 * Set only by VerifyRequestListener on code 1000, before it calls dismissDialog, because
	 * VerifyDismissListener reads it during dismissal.
	 */
	boolean verified = false;
	Activity activity;

	private Dialog dialog;

	public LoginVerifyDialog(final Activity activity, final int type, final int mode, final View.OnClickListener closeListener, DismissCallback callback){
		super(activity);
		this.activity = activity;
		// The activity is stored before this check, but after an early return no dialog exists, so
		// dismissDialog does nothing.
		if(activity == null || activity.isFinishing()){
			return;
		}
		final Session session = AccountManager.getInstance().getCurSession();
		// Without a current session there are no credentials to log in with again, so only a toast
		// is shown and no dialog is built.
		if(session == null){
			LdToastUitl.ToastMessage(this.activity, "登录数据出错！");
			return;
		}
		final View viewVerify = LayoutInflater.from(this.activity).inflate(ResourceUtil.getResourceId(this.activity, "layout", "ld_login_verify_id_card"), null);
		final EditText nameText = (EditText)viewVerify.findViewById(ResourceUtil.getResourceId(this.activity, "", "ld_login_account_verify_name"));
		final EditText idCardText = (EditText)viewVerify.findViewById(ResourceUtil.getResourceId(this.activity, "", "ld_login_account_verify_id_card"));
		final Button btnVerify = (Button)viewVerify.findViewById(ResourceUtil.getResourceId(this.activity,"", "ld_login_account_verify_submit"));

		btnVerify.setOnClickListener(new VerifySubmitListener(this, nameText, idCardText));

		dialog = new Dialog(this.activity, ResourceUtil.getResourceId(this.activity, "style", "package_code_dialog_shadow"));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(viewVerify, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.setOnDismissListener(new VerifyDismissListener(this, callback, mode, session, type, closeListener));

		if(mode == 2){
			ImageView closeImg = (ImageView)viewVerify.findViewById(ResourceUtil.getResourceId(this.activity, "", "close_dialog_img"));
			closeImg.setVisibility(View.VISIBLE);
			closeImg.setOnClickListener(new CloseClickListener(this));
		}
		dialog.show();
	}

	public void dismissDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
}
