/*
 * Binds each GiftBagItem to a row showing an icon, name, validity text and contents, plus one
 * action button. The icon comes from the item's URL through Universal Image Loader, or the host
 * app's icon when there is no URL. An item with a redeem code gets a copy-to-clipboard button; an
 * item without one gets a claim button that opens a GiftDialog only when the current session has
 * an id. The divider below the last row is hidden.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.account.GiftBagItem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialog.GiftDialog;
import com.ld.sdk.common.util.LdToastUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GiftBagAdapter extends RecyclerView.Adapter<GiftBagViewHolder> {
    private Drawable appIconDrawable;
    private List<GiftBagItem> itemList;
    final GiftBagAccountView accountView;

    /**
     * The raw List is stored unchecked and read as GiftBagItem entries in onBindViewHolder.
     */
    public GiftBagAdapter(GiftBagAccountView accountView, List list) {
        this.accountView = accountView;
        itemList = list;
        appIconDrawable = GiftBagAccountView.getAppIcon(accountView.getContext(), accountView.getContext().getPackageName());
    }

    @Override
    public GiftBagViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(accountView.getResources().getIdentifier("ld_account_giftbag_item", "layout", viewGroup.getContext().getPackageName()), viewGroup, false);
        return new GiftBagViewHolder(this, view,viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(GiftBagViewHolder holder, int position) {
        if (itemList != null) {
            int size = itemList.size();
            try {
                if (position < size) {
                    GiftBagItem item = itemList.get(position);
                    // A null URL falls back to the shared app icon; an empty URL still goes to the
                    // image loader.
                    if (item.iconUrl != null) {
                        ImageLoader.getInstance().displayImage(item.iconUrl, holder.iconView);
                    } else {
                        holder.iconView.setImageDrawable(this.appIconDrawable);
                    }
                    holder.nameView.setText(item.name);
                    holder.numberView.setText("兑换期限: "+item.desc);
                    holder.contentView.setText(item.package_content);
                    // A non-empty number means the code is already issued: "ABC123" gives the copy
                    // button, while null or "" gives the claim button.
                    if(item.number != null && !item.number.equals("")){
                        setOnClickListener(holder, "复制兑换码", item);
                    }else{
                        setOnClickListener(holder, "领取", item);
                    }
                    // With 3 items only position 2 hides its divider; the other branch restores
                    // it, because the holder may have come from a last row.
                    if(position == itemList.size()-1){
                        holder.giftbag_line.setVisibility(View.GONE);
                    }else{
                        holder.giftbag_line.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    /**
     * Each branch sets the text colour, background and click listener, so a recycled holder never
     * keeps the other mode's styling or action.
     */
    private void setOnClickListener(GiftBagViewHolder holder,String text,final GiftBagItem item){
        try{
            holder.copyView.setText(text);
            // Shown by default; only the copy branch hides it again.
            holder.gift_receive_desc.setVisibility(View.VISIBLE);
            if(text.equals("领取")){
                holder.copyView.setTextColor(Color.parseColor("#333333"));
                holder.copyView.setBackgroundResource(accountView.getResources().getIdentifier("ld_org_btn_selector", "drawable", accountView.mContext.getPackageName()));
                // The session is read at bind time, so a session gaining an id later only enables
                // the button after the row is rebound.
                final Session session = AccountManager.getInstance().getCurSession();
                // Without a session id the button gets no click action.
                holder.copyView.setOnClickListener(null);
                // Both a null and an empty id leave the button without an action.
                if (session.sessionId != null && !session.sessionId.equals("")) {
                    holder.copyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is built with the gift's packageId and no reference to it
                            // is kept here.
                            new GiftDialog(accountView.mContext,item.packageId);
                        }
                    });
                }

            }else {
                holder.gift_receive_desc.setVisibility(View.GONE);
                holder.copyView.setTextColor(Color.parseColor("#f4c51c"));
                holder.copyView.setBackgroundResource(accountView.getResources().getIdentifier("ld_yellow_stroke_corners_shape", "drawable", accountView.mContext.getPackageName()));
                holder.copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null clipboard service leads to the failure toast instead of a copy.
                        ClipboardManager cmb = (ClipboardManager) accountView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            // The clip carries the raw redeem code with no label.
                            ClipData mClipData = ClipData.newPlainText(null, item.number);
                            cmb.setPrimaryClip(mClipData);
                            LdToastUitl.ToastMessage(accountView.getContext(),"已复制到剪贴板");
                        }else{
                            LdToastUitl.ToastMessage(accountView.getContext(),"复制失败");
                        }
                    }
                });
            }
        }catch (Exception e){
            // Any exception while styling is printed and leaves the holder partly updated.
            e.printStackTrace();
        }

    }
}
