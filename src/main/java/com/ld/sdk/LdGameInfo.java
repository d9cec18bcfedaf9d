package com.ld.sdk;

/**
 * Role the game reports on entering a server (enterGame).
 */
public class LdGameInfo {
    /**
     * All fields are strings passed by the game; none is checked here.
     */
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
