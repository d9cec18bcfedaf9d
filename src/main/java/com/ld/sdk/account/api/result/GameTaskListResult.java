/*
 * Parses a task reply into code, msg, a completion flag, an end time and the list of GameTaskInfo
 * missions. The top-level code is read as a string and parsed. A missing code becomes -1, and so
 * do an empty body and an unreadable reply. The "data" array is walked element by element. Each
 * element overwrites allComplete and endTime, and also missions when its list is non-empty, so
 * later elements win. parseGameTask maps one mission object.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.GameTaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏任务列表信息
 *
 */
public class GameTaskListResult {
    /** 信息 */
    public String msg;
    /** 返回值 */
    public int code;
    /** 是否全部完成 */
    public boolean allComplete;
    /** 结束时间 */
    public String endTime;
    /** 任务列表 */
    public List<GameTaskInfo> missions;

    /**
     * 解析游戏任务信息
     *
     */

    public static GameTaskListResult parse(String json) {
        GameTaskListResult result = new GameTaskListResult();

        if (TextUtils.isEmpty(json)) {
            result.msg = "";
            result.code = -1;
        } else {
            try {
                JSONObject msgObject = new JSONObject(json);
                String code = msgObject.optString("code");
                result.msg = msgObject.optString("msg");
                if (!TextUtils.isEmpty(code)) {
                    // A non-numeric code throws here, and the outer catch resets msg and code to
                    // "" and -1.
                    result.code = Integer.parseInt(code);
                }else {
                    result.code = -1;
                }
                // A reply without "data" keeps the code and msg read above.
                JSONArray taskArray = msgObject.optJSONArray("data");
                if ((taskArray == null) || (taskArray.length() == 0)) {
                    return result;
                }else {
                    for (int i = 0; i < taskArray.length(); i++) {
                        // If an element has no missions key, getJSONArray throws. That element's
                        // allComplete and endTime are already stored, and missions keeps any
                        // earlier value.
                        try {
                            JSONObject taskObject = taskArray.getJSONObject(i);
                            result.allComplete = taskObject.optBoolean("allComplete");
                            result.endTime = taskObject.optString("endTime");
                            JSONArray missionArray = taskObject.getJSONArray("missions");
                            if ((missionArray != null) && (missionArray.length() != 0)) {
                                    List<GameTaskInfo> taskList = new ArrayList<>();
                                    for (int j = 0; j < missionArray.length(); j++) {
                                        // For example, data
                                        // [{"allComplete":true,"endTime":"x","missions":[{"id":3}]}]
                                        // gives allComplete true and one mission with id 3, status
                                        // 0 and empty strings in the other fields.
                                        taskList.add(parseGameTask(missionArray.getJSONObject(j)));
                                    }
                                result.missions = taskList;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                result.msg = "";
                result.code = -1;
            }
        }

        return result;
    }

    /**
     * Only opt getters are used, so absent keys become empty strings or 0 rather than throwing.
     */
    private static GameTaskInfo parseGameTask(JSONObject jsonObject) {
        GameTaskInfo info = null;
        try {
            GameTaskInfo task = new GameTaskInfo();
            task.cid = jsonObject.optString("cid");
            task.data = jsonObject.optString("data");
            task.id = jsonObject.optInt("id");
            task.name = jsonObject.optString("name");
            task.rewardLb = jsonObject.optString("rewardLb");
            task.rewardPoints = jsonObject.optString("rewardPoints");
            task.status = jsonObject.optInt("status");
            task.type = jsonObject.optString("type");
            info = task;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;

    }

}
