// Stands in for the host framework (com.quicksdk) that loads the channel adapter; only what the adapter uses.
package com.quicksdk;

import org.json.JSONObject;

/**
 * Result callback the host passes to callFunctionWithParamsCallBack.
 */
public interface BaseCallBack {
    void onSuccess(JSONObject result);
}
