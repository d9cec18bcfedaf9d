/*
 * Checks what the charge screen shows and how it remembers the pay way. The first test covers the
 * order details, bill number and amount, the ways offered and their default choice, and an Alipay
 * payment opened as a view intent. That payment completes once the server marks the bill paid, and
 * the next charge preselects Alipay. A second test builds ChargeListView directly and checks that
 * game 10086 shows the order's real amount instead of the requested one.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.ChargeWayList;
import com.ld.sdk.TestSupport;
import com.ld.sdk.charge.callback.ChargeEventListener;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.ui.ChargeListView;
import com.ld.sdk.charge.ui.PayTypeAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

    @After
    public void releaseSdk() {
        PayFlow.release();
    }

    /**
     * Lists the pay-way types in grid order, read from the adapter's items.
     */
    private static List<Integer> ways(Dialog dialog) {
        GridView grid = PayFlow.ways(dialog);
        List<Integer> ways = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ways.add((Integer) grid.getAdapter().getItem(i));
        }
        return ways;
    }

    @Test
    public void payScreenShowsTheOrderAndTheWaysAndRemembersTheWayPaidWith() {
        PayFlow flow = new PayFlow("pay7screen");
        Dialog dialog = flow.showCharge(PayFlow.payInfo("game-7-1", "1234"));

        assertEquals("pay7screen", PayFlow.text(dialog, "charge_account"));
        assertEquals("60 gems", PayFlow.text(dialog, "commodity_name"));
        String billNo = PayFlow.text(dialog, "orderView");
        assertTrue(billNo, billNo.startsWith("LD"));
        // The amount 1234 is in hundredths of a yuan, shown as 12.34; with no coupon, the payable
        // amount equals it.
        assertEquals("\u00a5 12.34", PayFlow.text(dialog, "assemble_amount"));
        assertEquals("\u00a5 12.34", PayFlow.text(dialog, "amountView"));
        // Init allows LD coins (ldbitPay "1"), so way 5 joins WeChat, Alipay and QR.
        assertEquals(List.of(1, 3, 7, 5), ways(dialog));
        // Nothing paid yet: the first way is chosen.
        assertEquals(1, ((PayTypeAdapter) PayFlow.ways(dialog).getAdapter()).getSelectedType());

        // Alipay opens its payment address; the order is paid outside, then the state answer says so.
        PayFlow.chooseWay(dialog, 3);
        PayFlow.view(dialog, "cashcoupon_pay").performClick();
        // Polls with peek so the intent stays queued, then takes it with getNextStartedActivity
        // below.
        TestSupport.await("pay address", () -> shadowOf(flow.activity).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(flow.activity).peekNextStartedActivity().getAction()));
        Intent intent = shadowOf(flow.activity).getNextStartedActivity();
        // The address carries the bill number shown on the screen.
        assertEquals(flow.server.url("/charge/alipay?billno=" + billNo), intent.getDataString());
        flow.server.billing().markPaid(billNo);
        // Idling the main looper for 3 seconds lets delayed main-thread work run after the bill is
        // marked paid, so the screen can report success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        flow.awaitCode(1);
        assertEquals(List.of(0), flow.codes);
        assertFalse(dialog.isShowing());

        Dialog next = flow.showCharge(PayFlow.payInfo("game-7-2", "100"));
        // The new screen preselects way 3, the one paid with last time, instead of the first way.
        assertEquals(3, ((PayTypeAdapter) PayFlow.ways(next).getAdapter()).getSelectedType());
    }

    @Test
    public void game10086ShowsTheLowerRealAmountAsThePrice() {
        // The stand-in answers realamount = amount, so the page gets the order directly.
        ChargeInfo info = new ChargeInfo();
        // For game id 10086 the page shows realamount (800) rather than amount (1000), so the
        // price reads 8.00.
        info.gameId = "10086";
        info.amount = "1000";
        info.productDesc = "gems";
        info.chargeList = new ChargeWayList();
        info.order = new ChargeInfo.Order();
        info.order.realamount = "800";
        info.order.couponsList = new ArrayList();
        // The listener does nothing; only the layout that the constructor builds is checked.
        ChargeListView page = new ChargeListView(TestSupport.startGame(), info, new ChargeEventListener() {
            public void onItemClick(int item) { }
            public void onPayClick(int payType) { }
            public void onPayLdBit(int shortfall) { }
            public void onCouponsChange(ChargeInfo.Coupons coupons) { }
        });
        assertEquals("\u00a5 8.00", ((TextView) page.findViewById(TestSupport.id("amountView"))).getText().toString());
    }
}
