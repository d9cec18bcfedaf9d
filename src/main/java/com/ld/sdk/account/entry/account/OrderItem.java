/*
 * Plain data holder for one order; its fields are public and set directly.
 */
package com.ld.sdk.account.entry.account;

public class OrderItem {
    public String name;
    public String number;
    public String amount;
    public String orderDate;
    public int charge_type;
}
