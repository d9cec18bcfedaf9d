/*
 * Coupon list panel. The constructor only stores the context. The first resetView inflates the
 * layout, sets up the RecyclerView and records the screen density. Every resetView then calls
 * queryAccountData(false, …) and installs a CouponsAdapter when the returned coupon list is
 * non-empty, or shows the empty-state image otherwise. CouponsAdapter reads mDpi from this view to
 * choose between its two card backgrounds.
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
import com.ld.sdk.common.util.ResourceUtil;

public class CouponsAccountView extends BaseAccountView {

    private Context mContext;
    /**
     * Screen density in dpi, stored on first inflation. It stays 0 until then, and CouponsAdapter
     * compares it with DENSITY_280.
     */
    int mDpi;
    RecyclerView mRecyclerView;
    ImageView bkEmptyView;

    public CouponsAccountView(Context context, OnClickListener clickListener, boolean isGf) {
        super(context);
        this.mContext = context;
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }

    @Override
    public void resetView() {
        if (mContext != null)
            initView(mContext);
    }


    public void initView(final Context mContext) {
        // A missing list view or a missing empty image triggers inflation, so the check covers
        // both views the callback touches.
        if (mRecyclerView == null || bkEmptyView == null) {
            View rootView = LayoutInflater.from(mContext).inflate(
                    ResourceUtil.getResourceId(mContext, "layout", "ld_account_coupons_rv"), this);

            mRecyclerView = (RecyclerView) ResourceUtil.findViewByName(mContext, "recyclerView", rootView);

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            bkEmptyView = (ImageView) ResourceUtil.findViewByName(mContext, "bkEmptyView", rootView);

            mDpi = getResources().getDisplayMetrics().densityDpi;
        }

        AccountManager.getInstance().queryAccountData(false, new AccountListener() {
            @Override
            public void callback(int code, String msg, AccountData data) {
                // Null data, a null list and an empty list all show the empty image. The code and
                // msg arguments are not looked at, and any earlier adapter stays attached.
                if (data != null && data.couponsItemList != null && data.couponsItemList.size() > 0) {
                    CouponsAdapter madapter = new CouponsAdapter(CouponsAccountView.this, data.couponsItemList);
                    mRecyclerView.setAdapter(madapter);
                    bkEmptyView.setVisibility(GONE);

                } else {
                    bkEmptyView.setVisibility(VISIBLE);
                }
            }
        });
    }
}
