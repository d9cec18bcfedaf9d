/*
 * Callback delivering the init notice, the post-login notice and the message list together, in a
 * single call.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.account.entry.info.UserNoticeInfo;

import java.util.List;

public interface NoticeListener {
    void callback(NoticeInfo noticeInfo, UserNoticeInfo userNoticeInfo, List<AccountMsgInfo> msgList);
}
