/*
 * Shows the user's message list. The constructor only stores the context. The first resetView
 * inflates the layout, and every resetView fetches the list again through
 * AccountManager.fetchMsgList. A non-empty result saves the message ids under the "msgSet"
 * preference and installs a MsgAdapter; a null or empty one shows the empty-state image.
 * AccountPageView compares that saved set with a fresh fetch to decide whether to show its
 * new-message dot.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountMsgView extends BaseAccountView {

	Context mContext;
	RecyclerView recyclerView;
	ImageView bkEmptyView;

	public AccountMsgView(Context context, OnClickListener clickListener) {
		super(context);
		mContext = context;
	}

	@Override
	public String getTitle() {
		return "消息";
	}

	@Override
	public void resetView() {
		if (mContext != null)
			initView(mContext);
	}

	private void initView(final Context context) {
		// The null check stops later resets from inflating the layout into this view a second
		// time. Those resets only fetch again.
		if (recyclerView == null) {
			View rootView = LayoutInflater.from(context).inflate(
					getResources().getIdentifier("ld_account_msg_layout",
							"layout", context.getPackageName()), this);
			bkEmptyView = (ImageView) rootView.findViewById(getResources()
					.getIdentifier("bkEmptyView", "id", context.getPackageName()));
			recyclerView = (RecyclerView) rootView.findViewById(getResources()
					.getIdentifier("msg_recyclerView", "id", context.getPackageName()));
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
		}
		AccountManager.getInstance().fetchMsgList(new MsgListener() {
			@Override
			public void callback(List<AccountMsgInfo> msgList) {
				if (msgList != null && msgList.size() > 0) {
					UserPreference.getUserPreference().setPrefStringSet(
							context, "msgSet", getMsgSet(msgList));
					recyclerView.setAdapter(new MsgAdapter(AccountMsgView.this, msgList));
					bkEmptyView.setVisibility(GONE);
				} else {
					bkEmptyView.setVisibility(VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Converts each id with String.valueOf into a set, so duplicates collapse and order is lost.
	 * For example, ids 3, 3 and 7 give {"3", "7"}.
	 */
	final Set getMsgSet(List<AccountMsgInfo> msgList){
		Set<String> msgSet = new HashSet<String>();
		for (AccountMsgInfo info : msgList) {
			msgSet.add(String.valueOf(info.id));
		}
		return msgSet;
	}
}
