/*
 * Models one coupon and parses a coupon list from a JSON object, using the same field rules as
 * AccountData.parseJson. Discount coupons get a formatted value as their name and no condition.
 * Every other type splits its right into a condition and a name.
 */
package com.ld.sdk.account.entry.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponItem {
    /**
     * Only TYPE_DISCOUNT changes how an item is parsed; every other type value, these included,
     * takes the comma-split path.
     */
    public static final int TYPE_DISCOUNT = 1;
    public static final int TYPE_CASH = 2;
    public static final int TYPE_REMAINING = 4;

    public boolean hasDeadline;
    /**
     * Raw "min_date" string, copied without parsing; hasDeadline comes from a separate "is_date"
     * flag that must equal 1.
     */
    public String deadline;

    public int type;
    public String condition;
    public String name;
    public String desc;
    public String number;
    public boolean isExpire;

    public String couponRight;
    public int remainingAmount;


    /**
     * Returns null when root has no "coupon_list", when the array is empty, or when root is null,
     * since the outer catch swallows those failures. Unlike AccountData.parseJson, it leaves
     * couponRight null and remainingAmount zero.
     */
    public static List<CouponItem> getCouponList(JSONObject root) {
        List<CouponItem> couponItemList = null;
        try {
            final JSONArray couponsArray = root.getJSONArray("coupon_list");
            if (couponsArray == null || couponsArray.length() == 0) return null;
            couponItemList = new ArrayList<>();
            for (int i = 0; i < couponsArray.length(); i++) {
                // A bad item is logged and skipped; the others still go into the list.
                try {
                    final JSONObject jsonCouponsItem = couponsArray.getJSONObject(i);
                    CouponItem couponsItem = new CouponItem();
                    couponsItem.type = Integer.parseInt(jsonCouponsItem.getString("coupon_type"));
                    if (couponsItem.type == TYPE_DISCOUNT) {
                        //coupon_name保留一位小数
                        couponsItem.name = String.format("%.1f", (Double.valueOf(jsonCouponsItem.optString("coupon_right")) * 10));
                        couponsItem.condition = null;
                    } else {
                        String[] coupon_right = jsonCouponsItem.optString("coupon_right").split(",");
                        if (coupon_right != null && coupon_right.length == 2) {
                            couponsItem.condition = coupon_right[0];
                            couponsItem.name = coupon_right[1];
                        }
                    }
                    couponsItem.desc = jsonCouponsItem.optString("coupon_desc");
                    couponsItem.number = jsonCouponsItem.optString("coupon_id");

                    couponsItem.isExpire = jsonCouponsItem.optInt("is_expired") == 1;
                    couponsItem.hasDeadline = jsonCouponsItem.optInt("is_date") == 1;
                    couponsItem.deadline = jsonCouponsItem.optString("min_date");

                    couponItemList.add(couponsItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return couponItemList;
    }
}
