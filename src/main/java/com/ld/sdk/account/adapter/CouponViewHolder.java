/*
 * Holds the views of one coupon row, each found once by id name through the app's resources when
 * the holder is built, so binding a row needs no further lookups.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Row of ld_account_coupons_item for CouponsAdapter. The price sits in nameView, the unit in
 * typeView and the struck-out old price in old_amount, as in charge/ui/CouponViewHolder.
 */
public class CouponViewHolder extends RecyclerView.ViewHolder {
    final CouponsAdapter adapter;
    public View backgroundView;
    public TextView priceView;
    public TextView unitView;
    public TextView oldPriceView;
    public TextView conditionView;
    public TextView descView;
    public TextView deadlineView;

    public CouponViewHolder(CouponsAdapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        // Ids are resolved by name in the host app's package, so the row layout must carry exactly
        // these id names there.
        this.backgroundView = itemView.findViewById(context.getResources().getIdentifier("backgroundView", "id", context.getPackageName()));
        this.priceView = (TextView) itemView.findViewById(context.getResources().getIdentifier("nameView", "id", context.getPackageName()));
        this.unitView = (TextView) itemView.findViewById(context.getResources().getIdentifier("typeView", "id", context.getPackageName()));
        this.oldPriceView = (TextView) itemView.findViewById(context.getResources().getIdentifier("old_amount", "id", context.getPackageName()));
        this.conditionView = (TextView) itemView.findViewById(context.getResources().getIdentifier("conditionView", "id", context.getPackageName()));
        this.descView = (TextView) itemView.findViewById(context.getResources().getIdentifier("descView", "id", context.getPackageName()));
        // oldPriceView has to be found before the strike-through below, which ORs the flag into
        // the current paint flags so the flags already set stay on.
        this.deadlineView = (TextView) itemView.findViewById(context.getResources().getIdentifier("deadlineView", "id", context.getPackageName()));
        // 原金额显示删除线
        this.oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | this.oldPriceView.getPaintFlags());
    }
}
