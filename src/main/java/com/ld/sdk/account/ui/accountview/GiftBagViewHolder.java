/*
 * Caches the views of one gift-bag row, each found once by id name through ResourceUtil.findView
 * when the holder is created, so binding needs no further lookups.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Row widgets of ld_account_giftbag_item, looked up by id name.
 */
public class GiftBagViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView numberView;
    public TextView contentView;
    public TextView copyView;
    /**
     * gift_receive_desc and giftbag_line are kept as plain Views rather than TextViews, so a
     * caller casts them before setting any text.
     */
    public View gift_receive_desc;
    public View giftbag_line;
    final GiftBagAdapter adapter;

    /**
     * The layout must contain every id name used below; the holder checks none of them for null.
     */
    public GiftBagViewHolder(GiftBagAdapter adapter, View view, Context c) {
        super(view);
        this.adapter = adapter;
        iconView = (ImageView) ResourceUtil.findView(c, "iconView", view);
        nameView = (TextView) ResourceUtil.findView(c, "nameView", view);
        numberView = (TextView) ResourceUtil.findView(c, "numberView", view);
        contentView = (TextView) ResourceUtil.findView(c, "contentView", view);
        copyView = (TextView) ResourceUtil.findView(c, "copyView", view);
        gift_receive_desc = ResourceUtil.findView(c, "gift_receive_desc", view);
        giftbag_line = ResourceUtil.findView(c, "giftbag_line", view);
    }
}
