/*
 * Copies the notice, user notice and message list that come with a login response onto the
 * manager, overwriting earlier values even with nulls; getNotice, getUserNotice and getMsgList
 * then return them.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.account.entry.info.UserNoticeInfo;
import com.ld.sdk.account.listener.NoticeListener;

import java.util.List;

class NoticeAfterLoginStore implements NoticeListener {
    final AccountManager manager;

    NoticeAfterLoginStore(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void callback(NoticeInfo noticeInfo, UserNoticeInfo userNoticeInfo, List<AccountMsgInfo> msgList) {
        manager.notice = noticeInfo;
        manager.userNotice = userNoticeInfo;
        manager.msgList = msgList;
    }
}
