/*
 * Holds one gift package's name, code, icon URL, id, game id, description and content.
 */
package com.ld.sdk.account.entry.account;

public class GiftBagItem {
    public String gameId;
    public String name;
    public String number;
    public String iconUrl;

    public String packageId;

    public String desc;
    public String package_content;


}
