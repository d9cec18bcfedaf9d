/*
 * Stores notice data returned with a setLoginResult response into the same three manager fields,
 * so whichever response arrives last wins, since each one replaces all three.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.account.entry.info.UserNoticeInfo;
import com.ld.sdk.account.listener.NoticeListener;

import java.util.List;

class NoticeAfterSetResultStore implements NoticeListener {
    final AccountManager manager;

    NoticeAfterSetResultStore(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void callback(NoticeInfo noticeInfo, UserNoticeInfo userNoticeInfo, List<AccountMsgInfo> msgList) {
        manager.notice = noticeInfo;
        manager.userNotice = userNoticeInfo;
        manager.msgList = msgList;
    }
}
