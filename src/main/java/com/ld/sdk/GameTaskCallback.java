/*
 * Stores and shows the game task list returned for the user center popup.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.GameTaskListener;

import java.util.List;

// 游戏任务列表数据结果
class GameTaskCallback implements GameTaskListener {
    final UserCenterPopupWindow popupWindow;

    GameTaskCallback(UserCenterPopupWindow userCenterPopupWindow) {
        this.popupWindow = userCenterPopupWindow;
    }

    @Override // com.ld.sdk.account.listener.GameTaskListener
    public void callBack(int code, String msg, List<GameTaskInfo> taskList) {
        // Ignored on a nonzero code, a null or empty list, or a missing account page. In those
        // cases the previously stored gameTaskInfos stays as it was.
        if (code != 0 || taskList == null || taskList.size() <= 0 || this.popupWindow.accountPageView == null) {
            return;
        }
        this.popupWindow.gameTaskInfos = taskList;
        this.popupWindow.accountPageView.showGameTask(taskList);
    }
}
