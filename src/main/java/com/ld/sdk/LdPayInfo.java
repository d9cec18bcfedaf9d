package com.ld.sdk;

import java.util.Map;

/**
 * An order the game asks to pay; amount is in fen, as a whole number.
 */
public class LdPayInfo {
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public Map<String, String> reserved;

    /**
     * True when the order can't be paid: no order id or product name, or an amount that is not a
     * positive whole number of fen.
     */
    public boolean checkError() {
        // An empty string counts as missing, the same as null.
        if (orderId == null || orderId.equals("") || productName == null || productName.equals("")
                || amount == null || amount.equals("")) {
            return true;
        }
        try {
            // Amount must parse as an int: "100" passes; "0", "-5", "1.5", " 100" or anything
            // above Integer.MAX_VALUE fails.
            return Integer.parseInt(amount) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
