package com.ld.sdk.account.entry.info;

/**
 * One line of the LD coin details (DetailsListResult).
 */
public class DetailsInfo {
    public String id;
    /**
     * Amount stays a string; no numeric format is enforced here.
     */
    public String amount;
    public String desc;
    public String outId;
    public String crateTime;
    public String statusDesc;
}
