/*
 * Holds one message row's views, found by their id names once when the holder is created, so
 * binding a row reuses them instead of searching the row again.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Row widgets of ld_account_msg_item_layout, looked up by id name.
 */
public class MsgViewHolder extends RecyclerView.ViewHolder {
    public ImageView msg_img;
    public TextView msg_tv;
    public TextView msg_time_tv;
    public View msg_content_layout;
    final MsgAdapter adapter;

    public MsgViewHolder(MsgAdapter adapter, View view, Context c) {
        super(view);
        this.adapter = adapter;
        // Each cast assumes the layout gives that id to the matching widget type; a different type
        // fails with ClassCastException when the holder is created.
        msg_img = (ImageView) ResourceUtil.findView(c, "msg_img", view);
        msg_tv = (TextView) ResourceUtil.findView(c, "msg_tv", view);
        msg_time_tv = (TextView) ResourceUtil.findView(c, "msg_time_tv", view);
        msg_content_layout = ResourceUtil.findView(c, "msg_content_layout", view);
    }
}
