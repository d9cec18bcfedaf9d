package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ld.sdk.TestSupport;
import com.ld.sdk.account.api.AccountConfig;
import com.ld.sdk.charge.ui.ChargeDialog;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayAdapterTest {

    @After
    public void release() {
        AdapterHost.release();
    }

    /** PayAdapter.pay as the host calls it; returns the dialog that opens once the stand-in has answered. */
    private static Dialog pay(Activity game, String cpOrderId, double yuan) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderId);
        order.setCount(1);
        order.setGoodsName("Gem");
        order.setGoodsID("gem1");
        order.setGoodsDesc("A gem");
        order.setAmount(yuan);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s8");
        role.setServerName("Server 8");
        role.setGameRoleID("r8");
        role.setGameRoleName("Hero");
        Dialog before = ShadowDialog.getLatestDialog();
        PayAdapter.getInstance().pay(game, null, "", order, role);
        TestSupport.await("pay dialog", () -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(TestSupport.id(id))).getText().toString();
    }

    @Test
    public void payOpensTheChargeScreenAndReportsCancelSuccessAndFailure() {
        Activity game = AdapterHost.loggedIn("l8payer01", "");

        // Cancel: closed and confirmed.
        Dialog screen = pay(game, "l8-order-1", 6.0);
        // The amount is given in yuan as a double and shown with two decimals, so 6.0 appears as
        // 6.00. The first argument puts the shown text into the failure message.
        assertTrue(text(screen, "assemble_amount"), text(screen, "assemble_amount").contains("6.00"));
        // Closing asks for confirmation in a ChargeDialog, and its left view confirms the cancel.
        screen.findViewById(TestSupport.id("charge_close")).performClick();
        ((ChargeDialog) ShadowDialog.getLatestDialog()).leftView.performClick();
        assertEquals("pay cancel l8-order-1", AdapterHost.report(2));

        // Success: paid outside the app (the first pay way), then found paid when the screen asks.
        screen = pay(game, "l8-order-2", 0.29);
        assertEquals("\u00a5 0.29", text(screen, "amountView"));
        String billNo = text(screen, "orderView");
        screen.findViewById(TestSupport.id("cashcoupon_pay")).performClick();
        // Waiting for the started activity means the pay way has been chosen before the bill is
        // marked paid.
        TestSupport.await("pay way opened", () -> shadowOf(game).getNextStartedActivity() != null);
        TestSupport.server().billing().markPaid(billNo);
        // Three seconds of virtual main-looper time let the screen's delayed work run and see the
        // paid bill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("pay success l8-order-2", AdapterHost.report(3));

        // Failure: the billing server can't be reached; closing the message reports it.
        AccountConfig.getInstance().setLoginUrl("http://127.0.0.1:1/login");
        try {
            // The failure shows as a ChargeDialog message, and clicking its action view is what
            // sends the pay failed report.
            Dialog message = pay(game, "l8-order-3", 1.0);
            ((ChargeDialog) message).actionView.performClick();
        } finally {
            TestSupport.server().pointSdkHere();
        }
        // Only the prefix is checked, since the message after the order id is not fixed here.
        assertTrue(AdapterHost.report(4), AdapterHost.report(4).startsWith("pay failed l8-order-3 "));
    }
}
