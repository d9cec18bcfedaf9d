/*
 * Holds the icon, name, reward text and action button of one task row, found by id name through
 * ResourceUtil. It resolves them with the owning view's mContext, so that field must already be
 * set when the adapter creates holders.
 */
package com.ld.sdk.account.ui.accountview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

public class GameTaskViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView contentView;
    public Button task_btn;
    final GameTaskAdapter adapter;
    public GameTaskViewHolder(GameTaskAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        iconView = (ImageView) ResourceUtil.findView(adapter.accountView.mContext,"iconView",view);
        nameView = (TextView) ResourceUtil.findView(adapter.accountView.mContext,"nameView",view);
        contentView = (TextView)ResourceUtil.findView(adapter.accountView.mContext,"contentView",view);
        task_btn = (Button)ResourceUtil.findView(adapter.accountView.mContext,"task_btn",view);
    }
}
