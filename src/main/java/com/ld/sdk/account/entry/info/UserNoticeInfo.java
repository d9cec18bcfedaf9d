/*
 * Every field starts at Java's default, so remindCouponsList and the strings are null and
 * hasVipNotice false until something fills them.
 */
package com.ld.sdk.account.entry.info;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

/**
 * The notice shown after login (LoginResult.parseNotice).
 */
public class UserNoticeInfo {
    public boolean hasVipNotice;
    public String title;
    public String content;
    public String link;
    public String qq;
    public String weChat;
    public List<CouponItem> remindCouponsList;
}
