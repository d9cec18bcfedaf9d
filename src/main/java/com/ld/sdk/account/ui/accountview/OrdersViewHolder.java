/*
 * Holds one order row's four text views and its divider, found by id name once when the holder is
 * created, so binding a row only sets values on them.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Row widgets of ld_account_order_item, looked up by id name.
 */
public class OrdersViewHolder extends RecyclerView.ViewHolder {
    public TextView amountView;
    public TextView nameView;
    public TextView pay_source;
    public TextView timeView;
    public View orders_line;
    final OrdersAdapter adapter;

    public OrdersViewHolder(OrdersAdapter adapter, View view, Context c) {
        super(view);
        this.adapter = adapter;
        // Each cast assumes the layout gives that id name to a TextView; any other widget type
        // makes the constructor fail with ClassCastException.
        amountView = (TextView) ResourceUtil.findView(c, "amountView", view);
        nameView = (TextView) ResourceUtil.findView(c, "nameView", view);
        pay_source = (TextView) ResourceUtil.findView(c, "pay_source", view);
        timeView = (TextView) ResourceUtil.findView(c, "timeView", view);
        orders_line = ResourceUtil.findView(c, "orders_line", view);
    }
}
