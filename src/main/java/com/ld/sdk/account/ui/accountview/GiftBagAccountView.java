/*
 * Shows the gift bag page: after inflating its layout it asks AccountManager for account data, and
 * each answer builds a new GiftBagAdapter over the returned gift list. An empty-state image is
 * shown when there is no list or the list is empty. The layout and view ids are resolved by name
 * against the host package, and resetView repeats the query so the page reflects fresh data.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.GiftBagItem;
import com.ld.sdk.account.listener.AccountListener;

import java.util.List;

public class GiftBagAccountView extends BaseAccountView {
    Activity mContext;
    RecyclerView recyclerView;
    ImageView bkEmptyView;
    public GiftBagAccountView(Activity context) {
        super(context);
        initView(context);
    }

    @Override
    public String getTitle() {
        return "礼包";
    }

    @Override
    public void resetView() {
        // The recycler is only null before initView has found it, so no query runs that early.
        if(recyclerView != null){
            setGiftBagView();
        }
    }

    private void initView(Activity mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search this view.
        View view = inflater.inflate(this.getResources().getIdentifier("ld_account_giftbag", "layout", mContext.getPackageName()),this);
        bkEmptyView = (ImageView)view.findViewById(this.getResources().getIdentifier("bkEmptyView", "id", mContext.getPackageName()));
        recyclerView = (RecyclerView)view.findViewById(this.getResources().getIdentifier("recyclerView", "id", mContext.getPackageName()));

        // The layout manager must be set before setGiftBagView can put an adapter on the recycler.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setGiftBagView();

    }
    /**
     * Each call queries again and replaces the adapter, so repeated resets rebuild the rows rather
     * than reuse the old list.
     */
    private void setGiftBagView(){
        AccountListener listener = new AccountListener() {
            @Override
            public void callback(int code, String msg, AccountData accountData) {
                // The empty image is shown when data or its list is null or the list is empty.
                if (accountData != null && accountData.giftBagItemList != null) {
                    List<GiftBagItem> list = accountData.giftBagItemList;
                    // INVISIBLE hides the image but keeps its space in the layout.
                    bkEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                    GiftBagAdapter adapter = new GiftBagAdapter(GiftBagAccountView.this, list);
                    recyclerView.setAdapter(adapter);
                }else{
                    bkEmptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        AccountManager.getInstance().queryAccountData(false, listener);
    }
    /**
     * Returns null if the package lookup or icon load throws, since the exception is only printed.
     */
    static Drawable getAppIcon(Context context, String packageName) {
        Drawable appIcon = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            appIcon = info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appIcon;
    }
}
