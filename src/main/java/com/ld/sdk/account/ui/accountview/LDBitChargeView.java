package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * LD-bit top-up page: shows the balance and the VIP level and starts a top-up of the entered
 * number of LD bits through the "com.ld.show_user_center" broadcast (int extra "ldbit"), which
 * FlyingBallService's ShowUserCenterReceiver turns into a payment.
 */
public class LDBitChargeView extends BaseAccountView {
    private TextView balanceView;
    private EditText amountEdit;

    public LDBitChargeView(Activity ctx, String vipLevel) {
        super(ctx);
        initView(ctx, vipLevel);
    }

    @Override
    public String getTitle() {
        return "雷币充值";
    }

    /**
     * Nothing is cleared here: an entered amount stays when the page is shown again, and the
     * balance is refreshed through updateData.
     */
    @Override
    public void resetView() {

    }

    private void initView(final Activity ctx, String vipLevel) {
        View view = LayoutInflater.from(ctx).inflate(ResourceUtil.getResourceId(ctx, "layout", "ld_ldbit_charge_layout"), this);
        balanceView = (TextView) ResourceUtil.findViewByName(ctx, "ldbit_balance_tv", view);
        TextView vipView = (TextView) ResourceUtil.findViewByName(ctx, "ldbit_vip_tv", view);
        // Level "0" or no level shows no VIP text, as the title bar badge does.
        if (vipLevel == null || vipLevel.equals("") || vipLevel.equals("0")) {
            vipView.setVisibility(GONE);
        } else {
            vipView.setVisibility(VISIBLE);
            vipView.setText("VIP" + vipLevel);
        }
        amountEdit = (EditText) ResourceUtil.findViewByName(ctx, "ldbit_amount_edit", view);
        View chargeButton = ResourceUtil.findViewByName(ctx, "ldbit_charge_btn", view);
        chargeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input, non-numeric input and numbers beyond the int range fail to parse
                // and count as 0. They get the same toast as a zero or negative amount.
                int amount = 0;
                try {
                    amount = Integer.parseInt(amountEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    LdToastUitl.ToastMessage(ctx, "请输入充值的雷币数量");
                    return;
                }
                // The receiver is registered not exported, so the broadcast is kept in this app.
                Intent intent = new Intent("com.ld.show_user_center");
                intent.setPackage(ctx.getPackageName());
                intent.putExtra("ldbit", amount);
                ctx.sendBroadcast(intent);
            }
        });
    }

    /**
     * Asks for the current balance; called each time the page is opened.
     */
    public void updateData() {
        AccountManager.getInstance().fetchLdBitNum(ldBitListener);
    }

    /**
     * One listener per page, since fetchLdBitNum keeps every listener it is given.
     */
    private LdBitListener ldBitListener = new LdBitListener() {
        @Override
        public void ldBit(int code, String info, String ldbitNum, String score, String orderStatus, int vipDiscount, String ldbitCharge) {
            // Only ldbitNum is used; the code, info and the other fields are ignored.
            balanceView.setText(ldbitNum);
        }
    };
}
