/*
 * One entry of the game task list; status holds its claim state, and the rewards stay strings.
 */
package com.ld.sdk.account.entry.info;

public class GameTaskInfo {
    public int id;
    public String cid;
    public String data;
    public String name;
    public String rewardLb;
    public String rewardPoints;
    public String type;
    /** 0 = not reached, 1 = can claim, 2 = claimed. */
    public int status;
}
