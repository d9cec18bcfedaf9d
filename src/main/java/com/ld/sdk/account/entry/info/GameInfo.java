/*
 * Mirrors LdGameInfo field for field, all strings, so level and money are sent as given,
 * unchecked.
 */
package com.ld.sdk.account.entry.info;

/**
 * The game role, sent with GET-ROLE-INFO.
 */
public class GameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String money;
    public String partyName;
}
