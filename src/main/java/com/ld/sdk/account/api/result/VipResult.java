/*
 * Parses the "vip" object into type and info. An empty body or any parse failure is treated as
 * type 0 with a fixed message.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * vip等级
 *
 */
public class VipResult {
    /**
     * 信息
     */
    public String info;
    /**
     * 返回值
     */
    public int type;

    /**
     * 解析VIP信息
     *
     */

    public static VipResult parse(String json) {
        VipResult result = new VipResult();

        if (TextUtils.isEmpty(json)) {
            result.info = "网络错误";
            result.type = 0;
        } else {
            try {
                JSONObject msgObject = new JSONObject(json).getJSONObject("vip");

                result.type = Integer.parseInt(msgObject.getString("type"));
                // info is read only when type is 1, so for any other parsed type it stays null.
                if (result.type == 1) {
                    result.info = msgObject.getString("info");
                }

            } catch (Exception e) {
                e.printStackTrace();
                result.info = "无法获取VIP信息";
                result.type = 0;
            }
        }

        return result;
    }

}
