/*
 * Displays a notice built from a UserNoticeInfo, with a title, content, optional QQ and WeChat
 * contacts and a link, and shows it from the constructor. Clicking the close image dismisses it.
 * Clicking the link text opens notice.link and then dismisses. Every dismissal reaches the
 * caller's DismissCallback through UserNoticeDismissListener.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.UserNoticeInfo;
import com.ld.sdk.common.util.ResourceUtil;

public class UserNoticeDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private UserNoticeInfo notice;

	public UserNoticeDialog(Context context, UserNoticeInfo notice, DismissCallback dismiss){
		this.context = context;
		this.notice = notice;
		// A null notice returns before any view or dialog exists, so dialog stays null and the
		// callback is never called.
		if(notice == null)return;
		View dialogView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_dialog_sdk_vipnotice_layout"), null);

		View close = ResourceUtil.findView(context, "close_dialog_img", dialogView);
		close.setOnClickListener(this);

		final TextView linkView = (TextView)ResourceUtil.findView(context, "announcement_link_tv", dialogView);
		linkView.setText("");
		linkView.setOnClickListener(this);

		((TextView)ResourceUtil.findView(context, "announcement_title_tv", dialogView)).setText(notice.title);

		((TextView)ResourceUtil.findView(context, "announcement_content_tv", dialogView)).setText(notice.content);

		final TextView qqView = (TextView)ResourceUtil.findView(context, "announcement_qq_tv", dialogView);
		// Each contact row keeps its layout text when the value is null or empty.
		if(notice.qq != null && !"".equals(notice.qq)){
			qqView.setText(notice.qq);
		}

		final TextView wcView = (TextView)ResourceUtil.findView(context, "announcement_wechat_tv", dialogView);
		if(notice.weChat != null && !"".equals(notice.weChat)){
			wcView.setText(notice.weChat);
		}

		dialog = new Dialog(context, ResourceUtil.getResourceId(context, "style", "package_code_dialog_shadow"));
		dialog.setContentView(dialogView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.setOnDismissListener(new UserNoticeDismissListener(this, dismiss));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by comparing the clicked id with ids resolved by name on each
		// click.
		if (v.getId() == ResourceUtil.getResourceId(context,"", "close_dialog_img")) {
			dismissDialog();
		}else if(v.getId() == ResourceUtil.getResourceId(context,"", "announcement_link_tv") || v.getId() == ResourceUtil.getResourceId(context,"","announcement_ad_img")){
			// Any exception while opening the link, such as no matching activity, is printed and
			// swallowed, and the dialog still closes.
			try{
				if(notice != null && notice.link != null){
					Intent intent = new Intent(Intent. ACTION_VIEW );
					intent.setData(Uri.parse(notice.link));
					// The stock browser component is tried first; if it does not resolve on this
					// device, the component is cleared so the system picks any activity that
					// handles the link.
					intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					if (intent.resolveActivityInfo(context.getPackageManager(), 0) == null) {
						intent.setComponent(null);
					}
					context.startActivity(intent);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			dismissDialog();
		}
	}
	
	public void dismissDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}

}
