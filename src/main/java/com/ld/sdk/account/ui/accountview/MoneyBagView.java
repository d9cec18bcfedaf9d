/*
 * Builds the wallet panel of the account centre from a layout looked up by name, and wires its
 * rows to the caller's click listener. The rows for topping up, membership, coupons and recharge
 * history each carry an operation constant from UserCenterPopupWindow as their tag, so one shared
 * listener can tell them apart. The constructor calls initView, which ends by calling updateData
 * to ask AccountManager for the coin balance. The coupon count is pushed in from outside through
 * setCouponsNumber. resetView does nothing, so a refresh needs an explicit updateData call.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.ui.dialog.BitDescriptionDialog;
import com.ld.sdk.common.util.ResourceUtil;

public class MoneyBagView extends BaseAccountView {
    public MoneyBagView(Activity ctx,View.OnClickListener onClickListener) {
        super(ctx);
        initView(ctx,onClickListener);
    }

    /**
     * Package-private so code in this package can write the balance into it; it is assigned in
     * initView.
     */
    TextView ldBit_number;

    @Override
    public String getTitle() {
        return "钱包";
    }

    @Override
    public void resetView() {

    }
    public void initView(final Activity ctx ,View.OnClickListener onClickListener) {
        // Passing this as the root attaches the layout to this view and returns this view, so
        // every later lookup searches this view's own children.
        View view = LayoutInflater.from(ctx).inflate(getResources().getIdentifier("ld_money_bag_layout", "layout", ctx.getPackageName() ),this);
        {
            View ldBitCharge = view.findViewById(getResources().getIdentifier("ldbit_charge_layout", "id", ctx.getPackageName()));
            ldBitCharge.setTag(UserCenterPopupWindow.OPERATE_JUMP_LDBIT_CHARGE);
            ldBitCharge.setOnClickListener(onClickListener);
        }

        {
            View vip = view.findViewById(getResources().getIdentifier( "vip_layout", "id", ctx.getPackageName()));
            vip.setTag(UserCenterPopupWindow.OPERATE_JUMP_VIP_PAGE);
            vip.setOnClickListener(onClickListener);
        }
        ldBit_number = (TextView)ResourceUtil.findView(ctx,"ldBit_number",view);
        ImageView ld_ldbit_deskripsi_icon = (ImageView)ResourceUtil.findView(ctx,"ld_ldbit_deskripsi_icon",view);
        // The info icon bypasses the shared listener; building the dialog is the whole action.
        ld_ldbit_deskripsi_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new BitDescriptionDialog(ctx);
            }
        });

        {
            View coupons = view.findViewById(getResources().getIdentifier( "coupons_layout", "id", ctx.getPackageName()));
            coupons.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_COUPONS);
            coupons.setOnClickListener(onClickListener);
        }

        {
            View recharge = view.findViewById(getResources().getIdentifier( "charge_record_layout", "id", ctx.getPackageName()));
            recharge.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_ORDER);
            recharge.setOnClickListener(onClickListener);
        }
        coupons_number_tv = (TextView) ResourceUtil.findView(ctx,"coupons_number_tv",view);
        updateData();
    }
    public void updateData(){
        // The reply goes to the listener in ldBitListener, which is built with this view; that
        // field's initializer has already run, because field initializers run before the
        // constructor body calls initView.
        AccountManager.getInstance().fetchLdBitNum(ldBitListener);
    }
    private LdBitListener ldBitListener = new LdBitCallback(this);
    private TextView coupons_number_tv;
    /**
     * A count of zero leaves the label's current text untouched; for example, 3 becomes "3 张".
     */
    public void setCouponsNumber(int number){
        if (number!=0) {
            coupons_number_tv.setText(number + " 张");
        }
    }
}
