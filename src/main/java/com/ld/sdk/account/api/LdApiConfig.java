/*
 * Holds constant version strings and one label string as static fields.
 */
package com.ld.sdk.account.api;

public class LdApiConfig {
    public static final String VERSION_CODE = "2360";
    public static final String VERSION_NAME = "当前版本: V2.3.6";
    public static final String QQ = "QQ群：123456789";
}
