/*
 * Supplies the RecyclerView rows for the order history list held by OrdersAccountView. The row
 * layout is resolved by name through that view's resources. Each bind fills in the amount, name,
 * payment source and date from an OrderItem. The list is swapped as a whole through updateData,
 * which redraws every row.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.account.entry.account.OrderItem;

import java.util.List;

public class OrdersAdapter  extends RecyclerView.Adapter<OrdersViewHolder> {
    private List<OrderItem> itemList;
    /**
     * Used only to reach Resources for looking up the row layout by name.
     */
    final OrdersAccountView accountView;
    public OrdersAdapter(OrdersAccountView accountView){
        this.accountView = accountView;
    }

    public void updateData(List<OrderItem> listData){
        // The list is kept by reference, and passing null empties the list because getItemCount
        // then returns 0.
        this.itemList = listData;
        notifyDataSetChanged();
    }
    @Override
    public OrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(accountView.getResources().getIdentifier("ld_account_order_item",
                "layout", parent.getContext().getPackageName()),parent,false);
        return new OrdersViewHolder(this, view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(OrdersViewHolder holder, int position) {
        if(itemList!=null&&position<itemList.size()) {
            try {
                OrderItem oderItem = itemList.get(position);
                // Names containing the recharge label count as income: their amount is shown
                // unchanged after a plus sign, in green.
                if (oderItem.name.contains("雷币充值")) {
                    holder.amountView.setTextColor(Color.parseColor("#00CD00"));
                    holder.amountView.setText("+" + oderItem.amount);
                } else {
                    // amount is given in hundredths
                    float amount = Float.valueOf(oderItem.amount) * 0.01f;
                    holder.amountView.setTextColor(Color.parseColor("#2b2b2b"));
                    holder.amountView.setText("-" + String.format("%.2f", amount));
                }
                holder.nameView.setText(oderItem.name);
                // Used when charge_type matches no case below; NoPay has no case, so it gets this
                // label too.
                String source = "未知来源";
                switch (oderItem.charge_type){
                    case AlipayPay:
                        source = "支付宝支付";
                        break;
                    case LDCoinPay:
                        source = "雷币支付";
                        break;
                    case WeChatPay:
                        source = "微信支付";
                        break;
                    case WeChatScanPay:
                        source = "微信扫码支付";
                        break;
                    case AlipayScanPay:
                        source = "支付宝扫码支付";
                        break;
                    case CASH_COUPON:
                        source = "现金券抵扣";
                        break;
                }
                holder.pay_source.setText(source);
                holder.timeView.setText(oderItem.orderDate);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Hides the divider only under the last row; for an empty list size-1 is -1, which matches
        // no position.
        if(itemList!=null&&itemList.size()-1==position)
            holder.orders_line.setVisibility(View.GONE);
        else
            holder.orders_line.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return null!=itemList? itemList.size():0;
    }
    /**
     * The case labels in onBindViewHolder use these codes, so charge_type must be an int that uses
     * the same numbering.
     */
    private  static final int NoPay = 0;//未支付
    private  static final int WeChatPay = 1;//微信支付
    private  static final int AlipayPay = 2;//支付宝
    private  static final int WeChatScanPay = 3;//微信扫码支付
    private  static final int AlipayScanPay = 4;//支付宝扫码支付
    private  static final int LDCoinPay = 5;//雷币支付

    private  static final int CASH_COUPON = 6;//现金券抵扣
}
