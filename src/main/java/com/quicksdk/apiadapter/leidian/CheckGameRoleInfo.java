package com.quicksdk.apiadapter.leidian;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the role the host last passed with a login report or an order.
 */
public class CheckGameRoleInfo {
    /**
     * Only the latest role is kept. Each set replaces the one before, and null clears it.
     */
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleInfo = roleInfo;
    }
}
