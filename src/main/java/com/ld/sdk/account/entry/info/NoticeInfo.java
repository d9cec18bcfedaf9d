package com.ld.sdk.account.entry.info;

/**
 * The notice shown after init (InitResult: pntitle, pncontent, pnimg, pnlink, pntype).
 */
public class NoticeInfo {
    public String title;
    public String content;
    public String imageUrl;
    public String respondUrl;
    /**
     * pntype keeps the server's key name; the other fields are renamed.
     */
    public int pntype;
}
