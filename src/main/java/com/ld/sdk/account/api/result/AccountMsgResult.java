/*
 * Turns a reply holding account messages into an AccountMsgResult with info, a numeric type and a
 * list of AccountMsgInfo entries. parseMsgList either unwraps the "msg" object first or treats the
 * whole text as the message array. It then maps each array element field by field.
 * LoginResult.parse calls it with withMsg false for its embedded msg_list array. An empty body
 * sets type 0 with a failure message, and so does a parse failure when there is no wrapper.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号消息数据
 *
 */
public class AccountMsgResult {
    /** 信息 */
    public String info;
    /** 返回值 */
    public int type;
    /** 消息列表 */
    public List<AccountMsgInfo> msgList;

    /**
     * withMsg true expects {"msg":{info,type,msg_list}}; false expects the bare array text and
     * reports success once it parses.
     */
    public static AccountMsgResult parseMsgList(String json, boolean withMsg) {
        AccountMsgResult result = new AccountMsgResult();
        if (TextUtils.isEmpty(json)) {
            result.info = "获取数据失败！";
            result.type = 0;
        } else {
            try {
                if (withMsg) {
                    JSONObject msgObject = new JSONObject(json);
                    JSONObject jsonObject = msgObject.getJSONObject("msg");
                    result.info = jsonObject.getString("info");
                    String type = jsonObject.getString("type");
                    result.type = Integer.parseInt(type);
                    // The inner array is turned back into text so the shared code below reads it
                    // the same way as in the bare-array case. For example,
                    // {"msg":{"info":"ok","type":"1","msg_list":[...]}} sets type to 1 and passes
                    // "[...]" on.
                    json = String.valueOf(jsonObject.getJSONArray("msg_list"));
                } else {
                    result.type = 1;
                    result.info = "获取成功！";
                }
                // An empty array parses without error and gives an empty, non-null msgList.
                JSONArray msgAry = new JSONArray(json);
                List<AccountMsgInfo> newsList = new ArrayList<>();

                for (int i = 0; i < msgAry.length(); i++) {
                    AccountMsgInfo newsInfo = new AccountMsgInfo();
                    JSONObject msgItem = new JSONObject(String.valueOf(msgAry.getJSONObject(i)));
                    // Only opt getters are used, so absent keys never throw: id becomes 0 and the
                    // text fields become empty strings.
                    newsInfo.id = msgItem.optInt("id");
                    newsInfo.msg_title = msgItem.optString("msg_title");
                    newsInfo.msg_content = msgItem.optString("msg_content");
                    newsInfo.msg_type = msgItem.optString("msg_type");
                    newsInfo.msg_type = msgItem.optString("msg_type");
                    newsInfo.link_type = msgItem.optString("link_type");
                    newsInfo.msg_range = msgItem.optString("msg_range");
                    newsInfo.msg_link = msgItem.optString("msg_link");
                    newsInfo.msgStatus = msgItem.optString("status");
                    newsInfo.msg_img_url = msgItem.optString("msg_img_url");
                    newsInfo.create_time = msgItem.optString("create_time");
                    newsInfo.update_time = msgItem.optString("update_time");
                    newsList.add(newsInfo);
                }
                result.msgList = newsList;

            } catch (JSONException e) {
                // On failure msgList stays null; with the wrapper, type and info keep what it gave,
                // without it the success assumed above becomes a failure as for an empty body.
                e.printStackTrace();
                if (!withMsg) {
                    result.info = "获取数据失败！";
                    result.type = 0;
                }
            }
        }
        return result;
    }

}
