// Stand-in for the billing server, which can't be had: the /charge handler of StandInServer. It
// makes orders, answers how each pay way is to be paid and keeps every order unpaid until a test
// calls markPaid, except that the LD-coin way settles from the account's balance when it covers
// the price.
package com.ld.sdk.standin;

import static com.ld.sdk.standin.StandInServer.obj;
import static com.ld.sdk.standin.StandInServer.query;
import static com.ld.sdk.standin.StandInServer.readAll;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import com.ld.sdk.standin.StandInServer.Raw;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST {@code /charge}, form params in the body (or the query), dispatched on {@code action}.
 * Amounts are in fen; every answer is a JSON object with {@code code} (0 ok, 1 refused with
 * {@code msg}, -4 real-name verification required) and {@code msg}.
 * <ul>
 * <li>{@code action=create}: uid, gameid, username, channel, sunchannel, orderid (the game's),
 * amount, productid, productname, productdesc, roleid, rolename, serverid, servername,
 * ldcoinrecharge. Answers billNo, realamount (= amount), totalCoins (the account's LD-coin
 * balance) and coupons: [{couponLogId, number, type, name, desc, condition, couponRight,
 * remainingAmount, realAmount (left to pay with it), isAvailable, hasDeadline, deadline (ms)}],
 * made from the account's unexpired coupons (StandInServer.addCoupon): type 1 right "0.8" pays
 * 80%; types 2 and 4 right "100,10" (yuan) need 100 yuan and take off 10 yuan. Answers -4 when
 * the server asks for ID verification (verifyId 1) and the account has no real name.</li>
 * <li>{@code action=pay}: uid, gameid, billno, paytype (1 WeChat, 3 Alipay, 5 LD coin, 6 coupon
 * covers all, 7 QR scan), couponsid ("number_couponLogId", "0_0" none). Answers billNo, payType,
 * status ("paid"/"unpaid") and: payUrl for 1 and 3, qrContent for 7. Ways 5 and 6 settle from the
 * balance when it covers what is left to pay (for 6 that is 0), else code 1.</li>
 * <li>{@code action=query}: uid, gameid, billno. Answers billNo and status.</li>
 * </ul>
 * A settled order uses up its coupon; a settled top-up (ldcoinrecharge 1) adds its amount to the
 * balance as LD coins and a 雷币充值 record to the account's orders. A test may have every create
 * refused (refusal).
 */
public class BillingStandIn implements HttpHandler {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\":(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}]*)");

    private final StandInServer server;
    /** When set, create refuses every order with this text: a test's order the server won't take. */
    public String refusal;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextBill = 1;

    /** One order as the stand-in keeps it. */
    private static final class Order {
        String billNo;
        String uid;
        int amount;
        /** coupon_id of the coupon chosen at the last pay request, or null */
        String couponId;
        int payable;
        boolean paid;
        /** An LD-coin top-up: once settled, its amount is added to the balance as coins. */
        boolean ldCoinRecharge;
        String productId;
        /** paytype of the last pay request */
        String payType;
    }

    public BillingStandIn(StandInServer server) {
        this.server = server;
    }

    /**
     * The test's stand-in for the user paying outside the app (WeChat, Alipay, QR scan).
     */
    public void markPaid(String orderId) {
        synchronized (server) {
            settle(orders.get(orderId));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            q.putAll(query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String answer;
            synchronized (server) {
                answer = answer(q);
            }
            byte[] data = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        } finally {
            ex.close();
        }
    }

    private String answer(Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        StandInServer.Account account = server.account(q.getOrDefault("uid", ""));
        if (account == null) {
            return refuse("用户不存在");
        }
        if (action.equals("create")) {
            return create(account, q);
        }
        Order order = orders.get(q.getOrDefault("billno", ""));
        if (order == null || !order.uid.equals(account.uid)) {
            return refuse("订单不存在");
        }
        if (action.equals("pay")) {
            return pay(account, order, q);
        }
        if (action.equals("query")) {
            return obj("code", 0, "msg", "", "billNo", order.billNo, "status", status(order));
        }
        return refuse("未知请求");
    }

    private String create(StandInServer.Account account, Map<String, String> q) {
        if (refusal != null) {
            return refuse(refusal);
        }
        if (server.verifyId == 1 && account.realName.isEmpty()) {
            return obj("code", -4, "msg", "请先实名认证");
        }
        int amount;
        try {
            amount = Integer.parseInt(q.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return refuse("金额错误");
        }
        Order order = new Order();
        order.billNo = "LD" + nextBill++;
        order.uid = account.uid;
        order.amount = amount;
        order.payable = amount;
        order.ldCoinRecharge = "1".equals(q.get("ldcoinrecharge"));
        order.productId = q.getOrDefault("productid", "");
        orders.put(order.billNo, order);
        StringBuilder coupons = new StringBuilder("[");
        for (String json : account.coupons) {
            Map<String, String> c = fields(json);
            if (text(c.get("is_expired")).equals("1")) {
                continue;
            }
            int realAmount = payable(c, amount);
            String type = text(c.get("coupon_type"));
            String right = text(c.get("coupon_right"));
            String[] parts = right.split(",");
            String name = type.equals("1") ? String.format("%.1f", Double.parseDouble(right) * 10) : parts[parts.length - 1];
            String condition = type.equals("1") ? "" : parts[0];
            // A cash coupon shows its value in fen.
            int value = type.equals("4") ? (int) Math.round(Double.parseDouble(name) * 100) : 0;
            if (coupons.length() > 1) {
                coupons.append(',');
            }
            String id = text(c.get("coupon_id"));
            coupons.append(obj("couponLogId", id, "number", id, "type", Integer.parseInt(type), "name", name,
                    "desc", new Raw(c.getOrDefault("coupon_desc", "\"\"")), "condition", condition,
                    "couponRight", type.equals("4") ? String.valueOf(value) : right, "remainingAmount", value,
                    "realAmount", String.valueOf(realAmount >= 0 ? realAmount : amount), "isAvailable", realAmount >= 0,
                    "hasDeadline", text(c.get("is_date")).equals("1"),
                    "deadline", String.valueOf(Long.parseLong(text(c.getOrDefault("min_date", "0"))) * 1000L)));
        }
        coupons.append(']');
        return obj("code", 0, "msg", "", "billNo", order.billNo, "realamount", String.valueOf(amount),
                "totalCoins", String.valueOf(account.balance), "coupons", new Raw(coupons.toString()));
    }

    private String pay(StandInServer.Account account, Order order, Map<String, String> q) {
        if (order.paid) {
            return obj("code", 0, "msg", "", "billNo", order.billNo, "status", "paid");
        }
        String payType = q.getOrDefault("paytype", "");
        String number = q.getOrDefault("couponsid", "0_0").split("_")[0];
        order.couponId = null;
        order.payable = order.amount;
        order.payType = payType;
        if (!number.isEmpty() && !number.equals("0")) {
            Map<String, String> coupon = coupon(account, number);
            int payable = coupon == null ? -1 : payable(coupon, order.amount);
            if (payable < 0) {
                return refuse("优惠券不可用");
            }
            order.couponId = number;
            order.payable = payable;
        }
        switch (payType) {
            case "5":
            case "6":
                if (account.balance < order.payable) {
                    return refuse(payType.equals("5") ? "雷币余额不足" : "请选择支付方式");
                }
                account.balance -= order.payable;
                settle(order);
                return obj("code", 0, "msg", "", "billNo", order.billNo, "payType", payType, "status", "paid");
            case "1":
                return obj("code", 0, "msg", "", "billNo", order.billNo, "payType", payType, "status", "unpaid",
                        "payUrl", server.url("/charge/wechat?billno=" + order.billNo));
            case "3":
                return obj("code", 0, "msg", "", "billNo", order.billNo, "payType", payType, "status", "unpaid",
                        "payUrl", server.url("/charge/alipay?billno=" + order.billNo));
            case "7":
                return obj("code", 0, "msg", "", "billNo", order.billNo, "payType", payType, "status", "unpaid",
                        "qrContent", server.url("/charge/scan?billno=" + order.billNo));
            default:
                return refuse("不支持的支付方式");
        }
    }

    private void settle(Order order) {
        if (order == null || order.paid) {
            return;
        }
        order.paid = true;
        StandInServer.Account account = server.account(order.uid);
        if (order.ldCoinRecharge) {
            account.balance += order.amount;
            // The orders list's charge types: 1 WeChat, 2 Alipay, 0 unknown.
            server.addOrder(order.uid, "雷币充值", order.productId, order.amount,
                    "1".equals(order.payType) ? 1 : "3".equals(order.payType) ? 2 : 0);
        }
        if (order.couponId != null) {
            Iterator<String> it = account.coupons.iterator();
            while (it.hasNext()) {
                if (text(fields(it.next()).get("coupon_id")).equals(order.couponId)) {
                    it.remove();
                }
            }
        }
    }

    private static String status(Order order) {
        return order.paid ? "paid" : "unpaid";
    }

    private static Map<String, String> coupon(StandInServer.Account account, String couponId) {
        for (String json : account.coupons) {
            Map<String, String> c = fields(json);
            if (text(c.get("coupon_id")).equals(couponId) && !text(c.get("is_expired")).equals("1")) {
                return c;
            }
        }
        return null;
    }

    /**
     * What is left to pay for the amount with this coupon, or -1 when the coupon's condition is not
     * met.
     */
    private static int payable(Map<String, String> coupon, int amount) {
        String type = text(coupon.get("coupon_type"));
        String right = text(coupon.get("coupon_right"));
        if (type.equals("1")) {
            return (int) Math.round(amount * Double.parseDouble(right));
        }
        String[] parts = right.split(",");
        if (amount < Math.round(Double.parseDouble(parts[0]) * 100)) {
            return -1;
        }
        return (int) Math.max(0, amount - Math.round(Double.parseDouble(parts[parts.length - 1]) * 100));
    }

    private static String refuse(String msg) {
        return obj("code", 1, "msg", msg);
    }

    // ---- flat JSON and forms by hand ----

    /** The raw JSON value of each top-level field of a flat object. */
    private static Map<String, String> fields(String json) {
        Map<String, String> map = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            map.put(m.group(1), m.group(2).trim());
        }
        return map;
    }

    /** A raw JSON value as text: quotes dropped (the values read this way hold no escapes). */
    private static String text(String raw) {
        if (raw == null) {
            return "";
        }
        return raw.startsWith("\"") ? raw.substring(1, raw.length() - 1) : raw;
    }
}
