/*
 * Plain data holder: id is the only number, while type, link, status and both times are kept as
 * strings, unparsed.
 */
package com.ld.sdk.account.entry.info;

/**
 * One message of the user's message list (AccountMsgResult).
 */
public class AccountMsgInfo {
    public int id;
    public String msg_title;
    public String msg_content;
    public String msg_type;
    public String link_type;
    public String msg_range;
    public String msg_link;
    public String msgStatus;
    public String msg_img_url;
    public String create_time;
    public String update_time;
}
