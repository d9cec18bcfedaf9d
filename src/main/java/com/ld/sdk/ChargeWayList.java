package com.ld.sdk;

import java.util.ArrayList;

/**
 * Pay ways offered on the charge screen, as PayTypeAdapter codes: 1 WeChat, 3 Alipay, 7 QR scan
 * come by default; startPay adds 5 (LD-coin balance) when init allows it.
 */
public class ChargeWayList extends ArrayList<Integer> {

    /**
     * A new list per charge screen; startPay may append 5 after these three.
     */
    public ChargeWayList() {
        add(1);
        add(3);
        add(7);
    }
}
