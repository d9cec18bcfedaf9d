/*
 * Builds the charge screen: it shows the account, product, order number and amount, lists the pay
 * types in a grid through PayTypeAdapter, and manages coupon choice and a notice banner that can
 * disable the pay button. The constructor calls setup, which inflates the layout, runs bindView
 * and only then creates the adapter. bindView runs the first coupon refresh at once in portrait,
 * or through LayoutWidthListener after the first layout in landscape. The listener classes call
 * back into refreshCouponState, updateLdBitState and selectCoupon. These share selectedCoupon,
 * hasCoupon, couponCount and amountStr, which getCouponsId and the pay button later read.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.charge.callback.ChargeEventListener;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.util.AmountUtil;
import com.ld.sdk.charge.util.ChargeTypePrefs;
import com.ld.sdk.charge.util.ResourceUtil;
import com.ld.sdk.charge.util.ScreenFitUtils;

import java.util.List;

public class ChargeListView extends BaseChargeView {
    private GridView gridView;
    PayTypeAdapter adapter;
    private TextView amountText;
    private TextView couponsText;
    private Button payButton;
    /**
     * Read from ChargeTypePrefs in setup; PayTypeAdapter uses it for the first selection and
     * LayoutWidthListener for the deferred coupon refresh.
     */
    int defaultPayType;
    Context context;
    /**
     * Hidden only when a type 4 coupon with realAmount "0" is selected; PayButtonClickListener
     * then reports pay type 6.
     */
    View payWayLayout;
    private View ldBitLayout;
    private TextView ldBitDesc;
    private TextView ldBitButton;
    String gameId = "";
    String productDesc;
    float amountYuan;
    private boolean hasCoupon = false;
    public ChargeInfo.Coupons selectedCoupon;
    /**
     * Only increased, once per available coupon, by each refreshCouponState call with firstTime
     * set.
     */
    int couponCount = 0;
    private ChargeInfo chargeInfo;
    private View couponsClickView;
    /**
     * Amount in yuan with two decimals, or the lower realamount for game 10086; selectCoupon(null)
     * restores the display from it.
     */
    private String amountStr;

    public ChargeListView(Context context, ChargeInfo info, ChargeEventListener eventListener) {
        super(context);
        setup(context, info, eventListener);
    }

    /**
     * Among the available coupons, picks the lowest integer realAmount. The strict comparison
     * keeps the earliest on ties, so "500", "300", "300" gives index 1. Entries that fail the cast
     * or parse are skipped. A null list or no available coupon returns null, and the chosen coupon
     * gets isSelect set.
     */
    private static ChargeInfo.Coupons selectCheapestCoupon(float totalAmount, List list) {
        if (list == null) return null;
        int minAmount = Integer.MAX_VALUE;
        int bestIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            try {
                ChargeInfo.Coupons coupon = (ChargeInfo.Coupons) list.get(i);
                if (coupon != null && coupon.isAvailable) {
                    int couponVal = Integer.valueOf(coupon.realAmount);
                    if (minAmount > couponVal) {
                        minAmount = couponVal;
                        bestIndex = i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ChargeInfo.Coupons result;
        if (bestIndex != -1 && bestIndex < list.size() && (result = (ChargeInfo.Coupons) list.get(bestIndex)) != null) {
            result.isSelect = true;
            return result;
        }
        return null;
    }

    /**
     * Null or empty gives "", otherwise the yen sign and a space are prefixed, so "12.50" becomes
     * "¥ 12.50".
     */
    private String formatPrice(String price) {
        return price != null && !price.equals("") ? "\u00a5 " + price : "";
    }

    /**
     * Counts the available coupons only when firstTime is set and the order is not an LD coin
     * recharge; an unparsable isLdCoinRecharge counts as not one. Each call then clears the
     * selection, and either shows the count and auto-selects the cheapest coupon or marks coupons
     * unsupported.
     */
    void refreshCouponState(int payType, boolean firstTime) {
        if (firstTime) {
            boolean isLdCoinCharge = false;
            try {
                isLdCoinCharge = Integer.valueOf(chargeInfo.isLdCoinRecharge).intValue() == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isLdCoinCharge) {
                if (chargeInfo.order != null && chargeInfo.order.couponsList != null && !chargeInfo.order.couponsList.isEmpty()) {
                    for (int i = 0; i < chargeInfo.order.couponsList.size(); i++) {
                        ChargeInfo.Coupons coupon = (ChargeInfo.Coupons) chargeInfo.order.couponsList.get(i);
                        if (coupon.isAvailable) couponCount++;
                    }
                }
            } else {
                couponsClickView.setClickable(false);
            }
        }
        // Clickability is reset on every call, and the branches below turn it off again when no
        // coupon can be used.
        couponsClickView.setClickable(true);
        hasCoupon = false;
        // The selection is cleared first, so changing the pay type always starts from no coupon
        // and the full amount.
        selectCoupon(null);
        boolean isLdBitPay = payType == 5;
        // Game 10086 and pay type 5 both take the else branch, which shows the unsupported text
        // and blocks the coupon picker.
        if (!gameId.equals("10086") && !isLdBitPay) {
            if (couponCount > 0) {
                couponsText.setText(String.valueOf(couponCount) + "\u5f20\u4f18\u60e0\u5238\u53ef\u7528");
                couponsText.setTextColor(Color.parseColor("#ff1e1e"));
            } else {
                couponsText.setTextColor(Color.parseColor("#8a8a8a"));
                couponsText.setText("\u65e0\u53ef\u7528\u4f18\u60e0\u5238");
                couponsClickView.setClickable(false);
            }
            if (gameId.equals("10086")) {
                if (selectedCoupon != null) selectCoupon(selectedCoupon);
            } else if (couponCount > 0 && chargeInfo.order != null && chargeInfo.order.couponsList != null && !chargeInfo.order.couponsList.isEmpty()) {
                // The chosen coupon is written to chargeInfo.couponsId as "number_couponLogId"
                // before it is shown.
                ChargeInfo.Coupons cheapest = selectCheapestCoupon(amountYuan, chargeInfo.order.couponsList);
                if (cheapest != null) {
                    chargeInfo.couponsId = cheapest.number + "_" + cheapest.couponLogId;
                    selectCoupon(cheapest);
                }
            }
        } else {
            couponsText.setTextColor(Color.parseColor("#8a8a8a"));
            couponsText.setText("\u4e0d\u652f\u6301\u4f7f\u7528");
            couponsClickView.setClickable(false);
        }
    }

    /**
     * Looks up the child views by resource name, fills in the order details and wires the click
     * listeners for the coupon area, pay button and banner button. It then starts the first coupon
     * refresh.
     */
    private void bindView(Context context, View root, ChargeInfo chargeInfo, ChargeEventListener eventListener) {
        TextView orderNoText = (TextView) root.findViewById(ResourceUtil.getId(context, "id", "orderView"));
        amountText = (TextView) root.findViewById(ResourceUtil.getId(context, "id", "amountView"));
        couponsText = (TextView) root.findViewById(ResourceUtil.getId(context, "id", "couponsView"));
        payButton = (Button) root.findViewById(ResourceUtil.getId(context, "id", "cashcoupon_pay"));
        TextView accountText = (TextView) ResourceUtil.findView(context, "charge_account", root);
        TextView productText = (TextView) ResourceUtil.findView(context, "commodity_name", root);
        TextView orderAmountText = (TextView) ResourceUtil.findView(context, "assemble_amount", root);
        payWayLayout = ResourceUtil.findView(context, "pay_way_layout", root);
        ldBitLayout = ResourceUtil.findView(context, "ldbit_charge_layout", root);
        ldBitDesc = (TextView) ResourceUtil.findView(context, "ldbit_charge_desc", root);
        ldBitButton = (TextView) ResourceUtil.findView(context, "ldbit_charge_btn", root);
        ldBitButton.setOnClickListener(new LdBitClickListener(this, eventListener));
        couponsClickView = root.findViewById(ResourceUtil.getId(context, "id", "couponsClickView"));
        accountText.setText(chargeInfo.username);
        productText.setText(chargeInfo.productName);
        if (orderNoText != null && chargeInfo.order != null) {
            orderNoText.setText(chargeInfo.order.billNo);
        }
        // The amount arrives in cents, so "1250" becomes 12.5 and is shown as "12.50".
        amountYuan = Float.valueOf(chargeInfo.amount) * 0.01f;
        if (amountText != null) {
            amountStr = String.format("%.2f", amountYuan);
            amountText.setText(formatPrice(amountStr));
        }
        // If amountView is missing, amountStr is still null here and formatPrice shows "".
        orderAmountText.setText(formatPrice(amountStr));
        // For game 10086, a non-empty realamount other than "0" that is below amount replaces the
        // shown price. For example, amount "1000" and realamount "800" show "8.00".
        if (gameId.equals("10086") && chargeInfo.order.realamount != null && !chargeInfo.order.realamount.equals("0") && !chargeInfo.order.realamount.equals("")) {
            int realAmount = Integer.parseInt(chargeInfo.order.realamount);
            int chargeAmount = Integer.parseInt(chargeInfo.amount);
            if (realAmount < chargeAmount) {
                float subtractedAmount = Float.valueOf(chargeInfo.order.realamount).floatValue() * 0.01f;
                amountStr = String.format("%.2f", subtractedAmount);
                amountText.setText(formatPrice(amountStr));
            }
        }
        // Game 10086 gets no coupon click handler, so its coupon area does nothing when tapped.
        if (couponsClickView != null && !gameId.equals("10086")) {
            couponsClickView.setOnClickListener(new CouponsClickListener(this, eventListener));
        }
        payButton.setOnClickListener(new PayButtonClickListener(this, eventListener));
        couponsText.setText("\u65e0\u53ef\u7528\u4f18\u60e0\u5238");
        // In landscape the refresh waits until pay_info_layout has been measured;
        // LayoutWidthListener pins its width and then refreshes.
        if (ScreenFitUtils.isLandscape) {
            final LinearLayout payInfoLayout = (LinearLayout) ResourceUtil.findView(context, "pay_info_layout", root);
            payInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWidthListener(this, payInfoLayout));
        } else {
            refreshCouponState(defaultPayType, true);
        }
    }

    /**
     * Returns before inflating anything if the info or the listener is null. Otherwise it fills
     * the shared fields, inflates the layout for the screen density and orientation, binds the
     * views and builds the grid adapter.
     */
    private void setup(Context context, ChargeInfo chargeInfo, ChargeEventListener listener) {
        if (chargeInfo == null || listener == null) return;
        this.context = context;
        gameId = chargeInfo.gameId;
        productDesc = chargeInfo.productDesc;
        this.chargeInfo = chargeInfo;
        defaultPayType = ChargeTypePrefs.getDefaultPayType(context);
        String layoutName;
        View root;
        if (ScreenFitUtils.isXhdpiAndLandscape(context)) {
            layoutName = "ld_charge_list_xhdpi";
            root = LayoutInflater.from(context).inflate(this.getResources().getIdentifier(layoutName, "layout", context.getPackageName()), this);
        } else {
            layoutName = "ld_charge_list";
            root = LayoutInflater.from(context).inflate(this.getResources().getIdentifier(layoutName, "layout", context.getPackageName()), this);
        }
        gridView = (GridView) root.findViewById(this.getResources().getIdentifier("listView", "id", context.getPackageName()));
        // bindView runs before the adapter exists, so a portrait first refresh reaches
        // selectCoupon while adapter is still null.
        bindView(context, root, chargeInfo, listener);
        int ldCoinCount = 0;
        int chargeAmount = 0;
        try {
            // A blank or unparsable amount or coin total falls back to 0; if the amount parse
            // throws, the coin total is left at 0 as well.
            chargeAmount = (chargeInfo.amount == null || chargeInfo.amount.equals("")) ? 0 : Integer.valueOf(AmountUtil.normalizeAmount(chargeInfo.amount)).intValue();
            ldCoinCount = (chargeInfo.order.totalCoins == null || chargeInfo.order.totalCoins.equals("")) ? 0 : Integer.valueOf(chargeInfo.order.totalCoins).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The coin total and the amount are passed in so PayTypeClickListener can compare the
        // balance against the price.
        adapter = new PayTypeAdapter(this, context, chargeInfo.chargeList, ldCoinCount, chargeAmount);
        // In landscape, more than 3 pay types get 4 columns.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (chargeInfo.chargeList != null && chargeInfo.chargeList.size() > 3) {
                gridView.setNumColumns(4);
            } else {
                gridView.setNumColumns(3);
            }
        }
        // In portrait the column count is left as the layout sets it.
        gridView.setAdapter(adapter);
    }

    /**
     * Shows one of three states. When insufficient is set, the shortfall banner appears:
     * ldBitAmount 300 and payAmount 1000 show 7.0 yuan and tag the button with 700 cents for
     * LdBitClickListener. When type 1 is selected and com.tencent.mm is absent, an install notice
     * appears with no button. In both cases the pay button is disabled; otherwise the banner is
     * hidden and the pay button is enabled.
     */
    void updateLdBitState(boolean insufficient, int ldBitAmount, int payAmount) {
        if (insufficient) {
            ldBitLayout.setVisibility(View.VISIBLE);
            payButton.setEnabled(false);
            float shortfall = Math.abs(ldBitAmount - payAmount) / 100.0f;
            ldBitDesc.setText("\u96f7\u5e01\u4f59\u989d\u4e0d\u8db3\uff0c\u8fd8\u9700\u5145\u503c" + shortfall + "\u5143\uff0c");
            ldBitButton.setVisibility(View.VISIBLE);
            ldBitButton.setTag(Integer.valueOf(Math.abs(ldBitAmount - payAmount)));
        } else if (adapter.getSelectedType() == 1 && !isAppInstalled(context, "com.tencent.mm")) {
            ldBitLayout.setVisibility(View.VISIBLE);
            ldBitButton.setVisibility(View.GONE);
            ldBitDesc.setText("\u9700\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef\u624d\u53ef\u4f7f\u7528");
            payButton.setEnabled(false);
        } else {
            ldBitLayout.setVisibility(View.GONE);
            payButton.setEnabled(true);
        }
    }

    /**
     * Scans the installed package list linearly for an exact package name match; a null list gives
     * false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packageName.equals(packages.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getPayTypeName() {
        // Checks productDesc for two keywords in turn, then game 10086, and otherwise uses the
        // default label; productDesc must not be null.
        return productDesc.contains("\u798f\u8c46") ? "\u798f\u8c46\u5145\u503c" : (productDesc.contains("\u96f7\u5e01") ? "\u96f7\u5e01\u5145\u503c" : gameId.equals("10086") ? "\u96f7\u5e01\u5145\u503c" : "\u6e38\u620f\u652f\u4ed8");
    }

    /**
     * Null clears the selection and restores the amount (for game 10086 its lower realamount). A
     * coupon shows its own realAmount, which is formatted unless it is "0".
     */
    public void selectCoupon(ChargeInfo.Coupons coupon) {
        selectedCoupon = coupon;
        if (coupon != null) {
            hasCoupon = true;
            couponsText.setText(coupon.desc);
            couponsText.setTextColor(Color.parseColor("#333333"));
            // Type 1 shows the coupon name with a suffix and other types show the spend condition;
            // type 4 then overrides both with its own label.
            if (coupon.type == 1) {
                couponsText.setText(coupon.name + " \u6298\u4f18\u60e0\u5238");
            } else {
                couponsText.setText("\u6ee1 " + coupon.condition + " \u5143\u53ef\u7528");
            }
            if (coupon.type == 4) {
                couponsText.setText("\u73b0\u91d1\u62b5\u6263\u5238");
            }
            String realAmount = coupon.realAmount;
            // realAmount is in cents and is converted to yuan unless it is "0".
            if (!coupon.realAmount.equals("0")) {
                realAmount = AmountUtil.centsToYuan(coupon.realAmount);
            }
            amountText.setText(formatPrice(realAmount));
            // A type 4 coupon that brings the price to "0" hides the pay types entirely.
            if (coupon.type == 4 && coupon.realAmount != null && coupon.realAmount.equals("0")) {
                payWayLayout.setVisibility(View.GONE);
            } else {
                payWayLayout.setVisibility(View.VISIBLE);
            }
        } else {
            hasCoupon = false;
            payWayLayout.setVisibility(View.VISIBLE);
            amountText.setText(formatPrice(amountStr));
            if (couponCount > 0) {
                couponsText.setText(String.valueOf(couponCount) + "\u5f20\u4f18\u60e0\u5238\u53ef\u7528");
                couponsText.setTextColor(Color.parseColor("#ff1e1e"));
            } else {
                couponsText.setTextColor(Color.parseColor("#8a8a8a"));
                couponsText.setText("\u65e0");
            }
        }
        // The adapter is null during the first portrait refresh, which runs before setup creates
        // it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns "number_couponLogId" of the chosen coupon, so number "12" and couponLogId "34" give
     * "12_34", or "0_0" when none is chosen.
     */
    public String getCouponsId() {
        return hasCoupon && selectedCoupon != null ? selectedCoupon.number + "_" + selectedCoupon.couponLogId : "0_0";
    }
}
