/*
 * Turns the account-center JSON reply into one object holding the user's ids, phone, VIP level,
 * charge total, download link and lists of coupons, orders and gift packages. parseJson is the
 * only way to build one from outside, since the constructor is private. It reads the "usercenter"
 * object, returns early on a non-success status, and then fills each list one item at a time.
 * stampToDate formats a millisecond timestamp as a day, and getNetworkBitmap fetches and decodes
 * an image over HTTP.
 */
package com.ld.sdk.account.entry.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ld.sdk.account.api.result.BaseResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountData extends BaseResult {
    public String gameId;
    public String uid;

    public String phone;
    /**
     * True only when the reply's "hasPhone" field is the string "1"; any other value, or a missing
     * field, gives false.
     */
    public boolean hasPhone;

    public String vipLevel;
    public String totalChargeAmount;
    public String ldqDownloadUrl;


    /**
     * Each list stays null, not empty, when its JSON array is empty, on a non-success status, or
     * when parsing stops before reaching it, so readers must check for null.
     */
    public List<CouponItem> couponsItemList;
    public List<OrderItem> orderItemList;
    public List<GiftBagItem> giftBagItemList;


    /**
     * Private so that instances come only from parseJson.
     */
    private AccountData() {
    }

    /**
     * Returns null for a null or empty string. A JSONException outside the per-item loops, such as
     * a missing "usercenter", "type" or array key, sets status to EXCEPTION with an empty msg and
     * keeps whatever fields and lists were already filled.
     */
    public static AccountData parseJson(String jsonStr) {
        AccountData accountData = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            accountData = new AccountData();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONObject root = jsonObject.getJSONObject("usercenter");

                accountData.msg = root.optString("info");
                // The status arrives as a numeric string and is parsed to an int before it is
                // compared with SUCCESS; a non-success reply returns with only msg and status set.
                accountData.status = Integer.parseInt(root.getString("type"));
                if (accountData.status != SUCCESS) {
                    return accountData;
                }

                accountData.gameId = root.optString("gameid");
                accountData.uid = root.optString("uid");
                accountData.phone = root.optString("Phone");
                accountData.hasPhone = "1".equals(root.optString("hasPhone"));

                accountData.vipLevel = root.optString("vipLevel");
                accountData.totalChargeAmount = root.optString("charge_total_amount");
                accountData.ldqDownloadUrl = root.optString("ldqurl");

                // getJSONArray throws when the key is absent, so a reply without "coupon_list"
                // jumps to the outer catch, and the order and package lists are then never read.
                final JSONArray couponsArray = root.getJSONArray("coupon_list");
                if (couponsArray != null && couponsArray.length() != 0) {
                    accountData.couponsItemList = new ArrayList<>();
                    for (int i = 0; i < couponsArray.length(); i++) {
                        // Each item has its own try, so one malformed coupon is logged and skipped
                        // while the rest are kept.
                        try {
                            final JSONObject jsonCouponsItem = couponsArray.getJSONObject(i);
                            CouponItem couponsItem = new CouponItem();
                            couponsItem.type = Integer.parseInt(jsonCouponsItem.getString("coupon_type"));
                            if (couponsItem.type == CouponItem.TYPE_DISCOUNT) {
                                //coupon_name保留一位小数
                                couponsItem.name = String.format("%.1f", (Double.valueOf(jsonCouponsItem.optString("coupon_right")) * 10));
                                couponsItem.condition = null;
                            } else {
                                // Other types carry two comma-separated parts; e.g. "100,10" gives
                                // condition "100" and name "10". Any other number of parts leaves
                                // both null.
                                String[] coupon_right = jsonCouponsItem.optString("coupon_right").split(",");
                                if (coupon_right != null && coupon_right.length == 2) {
                                    couponsItem.condition = coupon_right[0];
                                    couponsItem.name = coupon_right[1];
                                }
                            }
                            couponsItem.desc = jsonCouponsItem.optString("coupon_desc");
                            couponsItem.number = jsonCouponsItem.optString("coupon_id");

                            // The unformatted value is kept as well; CouponItem.getCouponList sets
                            // neither this nor remainingAmount.
                            couponsItem.couponRight = jsonCouponsItem.optString("coupon_right");
                            couponsItem.remainingAmount = jsonCouponsItem.optInt("remaining_amount");

                            couponsItem.isExpire = jsonCouponsItem.optInt("is_expired") == 1;
                            couponsItem.hasDeadline = jsonCouponsItem.optInt("is_date") == 1;
                            couponsItem.deadline = jsonCouponsItem.optString("min_date");

                            accountData.couponsItemList.add(couponsItem);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                final JSONArray orderArray = root.getJSONArray("order_list");
                if (orderArray != null && orderArray.length() != 0) {
                    accountData.orderItemList = new ArrayList<>();
                    for (int i = 0; i < orderArray.length(); i++) {
                        try {
                            final JSONObject jsonOrderItem = orderArray.getJSONObject(i);
                            OrderItem orderItem = new OrderItem();
                            // Joins game code and product id, so e.g. "g1" and "p2" give "g1_p2";
                            // missing fields become empty strings around the underscore.
                            orderItem.name = jsonOrderItem.optString("gameCode") + "_" + jsonOrderItem.optString("productID");
                            orderItem.number = jsonOrderItem.optString("id");
                            orderItem.amount = jsonOrderItem.optString("amount");
                            orderItem.orderDate = jsonOrderItem.optString("order_date");
                            orderItem.charge_type = jsonOrderItem.optInt("charge_type");
                            accountData.orderItemList.add(orderItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                final JSONArray packageArray = root.getJSONArray("package_list");
                // An empty package array returns at once and leaves giftBagItemList null.
                if (packageArray == null || packageArray.length() == 0) {
                    return accountData;
                }
                accountData.giftBagItemList = new ArrayList<>();
                for (int i = 0; i < packageArray.length(); i++) {
                    try {
                        final JSONObject jsonPackageItem = packageArray.getJSONObject(i);
                        GiftBagItem giftBagItem = new GiftBagItem();
                        giftBagItem.name = jsonPackageItem.optString("package_name");
                        giftBagItem.number = jsonPackageItem.optString("package_code");
                        giftBagItem.iconUrl = jsonPackageItem.optString("package_slt_url");
                        giftBagItem.packageId = jsonPackageItem.optString("id");
                        giftBagItem.gameId = jsonPackageItem.optString("gameid");
                        giftBagItem.desc = jsonPackageItem.optString("package_desc");
                        giftBagItem.package_content = jsonPackageItem.optString("package_content");

                        accountData.giftBagItemList.add(giftBagItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                accountData.msg = "";
                accountData.status = EXCEPTION;
                e.printStackTrace();
            }
        }
        return accountData;
    }

    /**
     * Parses the string as epoch milliseconds and formats the date in the device's default time
     * zone, e.g. "86400000" gives "1970-01-02" under UTC. A non-numeric string throws
     * NumberFormatException to the caller.
     */
    public static String stampToDate(String timestamps) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long millis = new Long(timestamps);
        Date date = new Date(millis);
        return simpleDateFormat.format(date);
    }

    /**
     * Downloads and decodes an image synchronously, blocking the calling thread. Returns null for
     * a null or empty URL, on a malformed URL or I/O error, or when the data cannot be decoded as
     * an image.
     */
    private static Bitmap getNetworkBitmap(String url) {
        Bitmap bitmap = null;
        if (url == null || url.equals("")) return bitmap;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();

            is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is released; a failure while closing is
            // ignored, so a decoded bitmap is still returned.
            try {
                if (is != null) is.close();
                if (connection != null) connection.disconnect();
            } catch (IOException e) {

            }
        }
        return bitmap;
    }

}
