/*
 * Parses the "verify" object into status, taken from its type field, and msg, taken from info. An
 * empty body returns null, and a missing object or a non-numeric type gives EXCEPTION.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 用户验证上传结果
 *
 */
public class VerifyResult extends BaseResult {

    public static VerifyResult parse(String json) {

        VerifyResult result;
        if (TextUtils.isEmpty(json)) {
            result = null;
        } else {
            result = new VerifyResult();
            try {
                JSONObject msgObject = new JSONObject(json).getJSONObject("verify");
                result.msg = msgObject.optString("info");
                // type is required here, while an absent info only leaves msg empty.
                result.status = Integer.parseInt(msgObject.getString("type"));

            } catch (Exception e) {
                result.msg = "";
                result.status = EXCEPTION;
                e.printStackTrace();
            }
        }

        return result;
    }
}
