/*
 * Binds a list of coupon entries to RecyclerView rows whose layout and background are looked up by
 * resource name at runtime. onCreateViewHolder inflates a row and wraps it in a CouponViewHolder,
 * and onBindViewHolder fills the unit, condition, price, description and expiry text for one
 * position, picking the wording from the coupon's type. A null list shows zero rows.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.common.util.PriceFormatter;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponViewHolder> {

    /**
     * May be null, which getItemCount and onBindViewHolder both treat as empty; the caller's list
     * is held as given, not copied.
     */
    private List<CouponItem> itemList;
    private Context mContext;
    private boolean isLandscape;

    public CouponsAdapter(Context context,boolean isLandscape,
                          List<CouponItem> itemList) {
        this.itemList = itemList;
        this.mContext = context;
        this.isLandscape = isLandscape;
    }

    @Override
    public CouponViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // The layout id is resolved by name through getIdentifier, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(mContext.getResources().getIdentifier("ld_account_coupons_item", "layout", parent.getContext().getPackageName()), parent, false);
        return new CouponViewHolder(this, layoutView, mContext);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        if(itemList == null){
            return;
        }
        int len = itemList.size();
        // Any exception while binding is printed, and the row keeps whatever values were already
        // set on it.
        try {
            // Skips positions at or past the list size, leaving the row unbound.
            if(position<len){
                CouponItem item = itemList.get(position);
                // Discount coupons show the discount unit with no spending threshold; every other
                // type shows a yuan unit and a threshold built from condition, e.g. condition 100
                // gives "满 100 元可用".
                if (item.type == CouponItem.TYPE_DISCOUNT){
                    holder.unitView.setText("折");
                    holder.conditionView.setText("无门槛");
                }else{
                    holder.unitView.setText("元");
                    holder.conditionView.setText("满 "+item.condition+" 元可用");
                }
                // Remaining-balance coupons overwrite the condition text set just above, so this
                // check has to come after the type branch.
                if (item.type == CouponItem.TYPE_REMAINING){
                    holder.conditionView.setText("立即抵扣");
                    // couponRight is compared as text with remainingAmount; when they differ,
                    // couponRight is shown as the old price and remainingAmount as the current
                    // one, e.g. "1000" against 600 shows centsToYuan("1000") beside
                    // formatPrice("600").
                    if (!item.couponRight.equals(""+item.remainingAmount)){// 代表已使用
                        holder.oldPriceView.setVisibility(View.VISIBLE);
                        holder.oldPriceView.setText(PriceFormatter.centsToYuan(item.couponRight));
                        holder.priceView.setText(PriceFormatter.formatPrice(item.remainingAmount+""));
                    }else{
                        holder.oldPriceView.setVisibility(View.GONE);
                        holder.priceView.setText(PriceFormatter.formatPrice(item.couponRight));
                    }
                }else{
                    holder.oldPriceView.setVisibility(View.GONE);
                    holder.priceView.setText(item.name);
                }
                holder.descView.setText(item.desc);
                if (item.hasDeadline){
                    // Appending "000" multiplies the value by 1000 as text, e.g. 12 becomes
                    // "12000", before it goes to stampToDate.
                    holder.deadlineView.setText("有效期至："+AccountData.stampToDate(item.deadline+"000"));
                }else{
                    holder.deadlineView.setText("有效期至：永久有效");
                }
                // Every row gets the same drawable, whatever its coupon type.
                holder.backgroundView.setBackgroundResource(mContext.getResources().getIdentifier("ld_coupon_discount", "drawable", mContext.getPackageName()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses setBackground on API 16 and above and setBackgroundDrawable on older versions.
     */
    private void setBackgroundOfVersion(View bg, Drawable drawable){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bg.setBackground(drawable);
        } else {
            bg.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        return (itemList!=null)?itemList.size():0;
    }

}
