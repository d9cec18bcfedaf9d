/*
 * Init data passed to a report plugin; it holds only the channel.
 */
package com.ld.sdk.account.report;

public class InitInfo {
    public String channel;
}
