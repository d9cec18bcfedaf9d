/*
 * Tops up LD coins from the user centre's coin page. Entering 300 opens the SDK's charge dialog
 * for that amount, with no coupon and no LD-coin way. Once the server marks the order paid, the
 * balance goes from 150 to 450 and the coupon stays unused. moneyBagShowing builds the page and
 * waits until it shows a given balance, both before and after the payment.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.TestSupport;
import com.ld.sdk.account.ui.accountview.LDBitChargeView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LdCoinTopUpTest {

    @After
    public void releaseSdk() {
        PayFlow.release();
    }

    @Test
    public void userCentreTopUpPaidAddsTheLdCoinsAndKeepsTheCoupon() {
        PayFlow flow = new PayFlow("pay7topup");
        flow.server.setBalance(flow.account.uid, 150);
        // A coupon exists, yet the dialog must report none, so coupons are not offered for this
        // top-up.
        flow.server.addCoupon(flow.account.uid, "1", "0.8", "八折券");
        LDBitChargeView page = moneyBagShowing("150", flow);
        ((EditText) page.findViewById(TestSupport.id("ldbit_amount_edit"))).setText("300");
        page.findViewById(TestSupport.id("ldbit_charge_btn")).performClick();
        // The ball's receiver starts the payment a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog dialog = PayFlow.awaitCharge();

        assertEquals("pay7topup", PayFlow.text(dialog, "charge_account"));
        assertEquals("充值300个雷币", PayFlow.text(dialog, "commodity_name"));
        // 300 coins cost 3.00 yuan, one hundredth of a yuan each.
        assertEquals("\u00a5 3.00", PayFlow.text(dialog, "amountView"));
        assertEquals("无可用优惠券", PayFlow.text(dialog, "couponsView"));
        // LD coins can't buy LD coins: that way is not offered.
        GridView grid = PayFlow.ways(dialog);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertNotEquals(5, (int) (Integer) grid.getAdapter().getItem(i));
        }

        PayFlow.chooseWay(dialog, 3);
        PayFlow.view(dialog, "cashcoupon_pay").performClick();
        // getNextStartedActivity also takes the started activity off the queue, so later checks do
        // not see it.
        TestSupport.await("pay address", () -> shadowOf(flow.activity).getNextStartedActivity() != null);
        // The server marks as paid the order number shown on the dialog.
        flow.server.billing().markPaid(PayFlow.text(dialog, "orderView"));
        // Idling the main looper for 3 seconds lets delayed main-thread messages run, so the
        // dialog can learn that the order is paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.await("paid", () -> !dialog.isShowing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 150 + 300 = 450.
        assertEquals(450, flow.account.balance);
        assertEquals(1, flow.account.coupons.size());
        moneyBagShowing("450", flow);
    }

    /** The user centre's LD-coin page, built and refreshed as UserCenterPopupWindow opens it. */
    private static LDBitChargeView moneyBagShowing(String balance, PayFlow flow) {
        // The page is built in code with no attribute set. Its balance text fills in later, which
        // is why the helper waits on it.
        LDBitChargeView page = new LDBitChargeView(flow.activity, null);
        page.updateData();
        TestSupport.await("balance " + balance, () -> ((TextView) page.findViewById(TestSupport.id("ldbit_balance_tv")))
                .getText().toString().equals(balance));
        return page;
    }
}
