/*
 * Binds AccountMsgInfo entries into message rows. Each row gets an optional image loaded through
 * Universal Image Loader, the content text and the creation time. A long press on the text copies
 * it to the clipboard and shows a toast. A tap on the row calls CommonUtil.openLink with the
 * message's link_type and msg_link. The clipboard, toast and link all use the owning
 * AccountMsgView's stored context.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.util.CommonUtil;
import com.ld.sdk.common.util.LdToastUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgViewHolder> {
	private List<AccountMsgInfo> itemList;
	final AccountMsgView msgView;

	public MsgAdapter(AccountMsgView view, List items) {
		msgView = view;
		this.itemList = items;
	}

	@Override
	public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				msgView.getResources().getIdentifier(
						"ld_account_msg_item_layout", "layout",
						parent.getContext().getPackageName()), parent, false);
		return new MsgViewHolder(this, view, parent.getContext());
	}

	@Override
	public void onBindViewHolder(final MsgViewHolder holder,
			int position) {
		// Null lists and out-of-range positions leave the holder untouched.
		if (itemList != null && position < itemList.size()) {
			try {
				final AccountMsgInfo info = itemList.get(position);
				// A null or empty URL hides the image. Setting GONE explicitly clears an image
				// view that a recycled holder showed for an earlier message.
				if (info.msg_img_url != null && !info.msg_img_url.equals("")) {
					holder.msg_img.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(info.msg_img_url,
							holder.msg_img);
				} else {
					holder.msg_img.setVisibility(View.GONE);
				}
				holder.msg_tv.setText(info.msg_content);
				holder.msg_time_tv.setText(info.create_time);
				
				holder.msg_tv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
			            ClipboardManager clip = (ClipboardManager) msgView.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		                // Copies the text currently shown in this holder, not a value captured at
		                // bind time.
		                clip.setPrimaryClip(ClipData.newPlainText(null, holder.msg_tv.getText().toString()));
		                LdToastUitl.ToastMessage(msgView.mContext, "已复制到沾粘板");
						// Returning false leaves the long press unconsumed, so the text view's own
						// selectable-text handling, enabled just below, can still run.
						return false;
					}
				});
				holder.msg_tv.setTextIsSelectable(true);

				// The listener is created on each bind so that it captures this row's info; a
				// recycled holder would otherwise open the previous message's link.
				holder.msg_content_layout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonUtil.openLink(msgView.mContext, info.link_type, info.msg_link);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getItemCount() {
		if (itemList != null) {
			return itemList.size();
		} else {
			return 0;
		}

	}
}
