/*
 * Finds each coupon-row view once by id name through ResourceUtil.findView when the holder is
 * built, and marks the old amount struck through.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Row widgets of ld_account_coupons_item, looked up by id name.
 */
public class CouponsViewHolder extends RecyclerView.ViewHolder {
    public View backgroundView;
    /**
     * This is the card that CouponSizeListener resizes, after layout, to 3.5 times its own height
     * in width.
     */
    public View account_coupons_layout;
    public TextView nameView;
    public TextView typeView;
    public TextView conditionView;
    public TextView old_amount;
    public TextView descView;
    public TextView deadlineView;
    /**
     * The adapter that created this holder; CouponSizeListener is given the same pair.
     */
    final CouponsAdapter adapter;

    public CouponsViewHolder(CouponsAdapter adapter, View view, Context c) {
        super(view);
        this.adapter = adapter;
        backgroundView = ResourceUtil.findView(c, "backgroundView", view);
        account_coupons_layout = ResourceUtil.findView(c, "account_coupons_layout", view);
        nameView = (TextView) ResourceUtil.findView(c, "nameView", view);
        typeView = (TextView) ResourceUtil.findView(c, "typeView", view);
        conditionView = (TextView) ResourceUtil.findView(c, "conditionView", view);
        old_amount = (TextView) ResourceUtil.findView(c, "old_amount", view);
        descView = (TextView) ResourceUtil.findView(c, "descView", view);
        // old_amount must be found before the strike-through below, which ORs the flag in so the
        // TextView's existing paint flags stay set.
        deadlineView = (TextView) ResourceUtil.findView(c, "deadlineView", view);
        // 原金额显示删除线
        old_amount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | old_amount.getPaintFlags());
    }
}
