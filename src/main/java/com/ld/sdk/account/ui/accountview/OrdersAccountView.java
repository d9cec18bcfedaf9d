/*
 * Shows the account's recharge and payment history as a vertical list with an empty-state image.
 * The constructor only stores the context and builds nothing. Each resetView call goes through
 * initView, which inflates the layout and creates the OrdersAdapter on the first call only. Every
 * call then asks AccountManager for account data and hands the order list to the adapter.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.listener.AccountListener;

public class OrdersAccountView extends BaseAccountView {
    private RecyclerView recyclerView;
    /**
     * Created once in initView and kept for every later query, so each reply replaces the list
     * inside the same adapter.
     */
    OrdersAdapter adapter;
    ImageView bkEmptyView;

    public OrdersAccountView(Context ctx, View.OnClickListener onClickListener) {
        super(ctx);
        // The click listener passed in is not stored; only the context is kept so that resetView
        // can build the view later.
        mContext = ctx;
    }

    private Context mContext;

    @Override
    public String getTitle() {
        return "充值记录";
    }

    @Override
    public void resetView() {
        // mContext is set in the constructor, so this check fails only if the constructor was
        // given null.
        if(mContext!=null)
            initView(mContext);
    }
    public void initView(Context ctx){
        // The layout is inflated only once; the order list is queried on every call
        if(recyclerView==null) {
            View view = LayoutInflater.from(ctx).inflate(getResources().getIdentifier("ld_account_order", "layout", ctx.getPackageName()), this);
            bkEmptyView = (ImageView) view.findViewById(getResources().getIdentifier("bkEmptyView", "id", ctx.getPackageName()));
            recyclerView = (RecyclerView) view.findViewById(getResources().getIdentifier("recyclerView", "id", ctx.getPackageName()));
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new OrdersAdapter(this);
            recyclerView.setAdapter(adapter);
        }

        // Each call registers a fresh listener, so calling resetView again starts another query,
        // and whichever reply comes last decides what is shown.
        AccountManager.getInstance().queryAccountData(false, new AccountListener() {
            @Override
            public void callback(int code, String msg, AccountData data) {
                // A null list shows the empty image but leaves the adapter's old items on screen;
                // an empty non-null list shows it too.
                if(data!=null&&data.orderItemList!=null){
                    adapter.updateData(data.orderItemList);
                    bkEmptyView.setVisibility(data.orderItemList.isEmpty() ? VISIBLE : INVISIBLE);
                }else{
                    bkEmptyView.setVisibility(VISIBLE);
                }
            }
        });
    }



}
