/*
 * Callback delivering the game task list with a result code and message.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.GameTaskInfo;

import java.util.List;

public interface GameTaskListener {
    /** code 0 = ok. */
    void callBack(int code, String msg, List<GameTaskInfo> taskList);
}
