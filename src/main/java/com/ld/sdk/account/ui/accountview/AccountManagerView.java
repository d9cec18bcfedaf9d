/*
 * Builds the account-management panel by inflating a layout looked up by name. Each clickable row
 * is tagged with a UserCenterPopupWindow operation code, and all rows share the one click listener
 * passed in. The phone and real-name rows are then filled from the current session. The
 * constructor runs initView once, which ends in initData. resetView re-runs only initData, so
 * later refreshes update the phone text, the bind label and the real-name dot without inflating
 * again.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

public class AccountManagerView extends BaseAccountView {

	private TextView phone_number_tv;
	private TextView bind_phone_tv;
	private TextView not_verify_realname_dot;
	private View bind_phone_code_layout;

	public AccountManagerView(Context context, OnClickListener clickListener) {
		super(context);
		initView(context, clickListener);
	}

	@Override
	public String getTitle() {
		return "账号管理";
	}

	@Override
	public void resetView() {
		initData();
	}

	public void initView(Context mContext, OnClickListener clickListener) {
		View rootView = LayoutInflater.from(mContext).inflate(
				getResources().getIdentifier("ld_account_manager_layout",
						"layout", mContext.getPackageName()), this);

		View verify_id_card = rootView.findViewById(getResources()
				.getIdentifier("verify_id_card_layout", "id",
						mContext.getPackageName()));
		// The tags are the only way the shared listener tells these rows apart, so they must stay
		// distinct.
		verify_id_card.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD);
		verify_id_card.setOnClickListener(clickListener);

		bind_phone_code_layout = rootView.findViewById(getResources()
				.getIdentifier("bind_phone_code_layout", "id",
						mContext.getPackageName()));
		// This row gets its listener here, but its tag is set in initData. That way the tag is
		// reapplied on every refresh, not only at construction.
		bind_phone_code_layout.setOnClickListener(clickListener);

		View update_password_layout = rootView.findViewById(getResources()
				.getIdentifier("update_password_layout", "id",
						mContext.getPackageName()));
		update_password_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD);
		update_password_layout.setOnClickListener(clickListener);

		View quitAccount = rootView.findViewById(getResources().getIdentifier(
				"quitAccount", "id", mContext.getPackageName()));
		quitAccount.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_QUIT);
		quitAccount.setOnClickListener(clickListener);

		bind_phone_tv = (TextView) ResourceUtil.findViewByName(mContext,
				"bind_phone_tv", rootView);
		phone_number_tv = (TextView) ResourceUtil.findViewByName(mContext,
				"phone_number_tv", rootView);
		not_verify_realname_dot = (TextView) ResourceUtil.findViewByName(mContext,
				"not_verify_realname_dot", rootView);
		// initData writes to the three text views looked up just above, so it must run after them,
		// or those fields would still be null.
		initData();
	}
	
	private void initData() {
		Session session = AccountManager.getInstance().getCurSession();
		// Any non-null mobile, even an empty string, counts as bound: the number is shown and the
		// label switches to the rebind text.
		if (session.mobile != null) {
			phone_number_tv.setText(session.mobile);
			bind_phone_tv.setText("换绑手机");
		}else {
			phone_number_tv.setText("");
			bind_phone_tv.setText("绑定手机");
		}
		bind_phone_code_layout.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_CHANGE_PHONE);
		// The dot is hidden first and shown again only when the real name is empty. This way, a
		// refresh after verification clears a dot left by an earlier call.
		not_verify_realname_dot.setVisibility(View.GONE);
		
		if(AccountManager.getInstance().isRealNameEmpty()){
			not_verify_realname_dot.setVisibility(View.VISIBLE);
		}
	}
}
