package com.ld.sdk.account.api;

/**
 * Result of reporting the game role (enterGame).
 */
public interface EntryCallback {
    /**
     * Result code with a readable message for the role report.
     */
    void callback(int code, String desc);
}
