package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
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
    public void userCentreTopUpOpensThePayScreenForTheLdCoins() {
        PayFlow flow = new PayFlow("pay7topup");
        flow.server.setBalance(flow.account.uid, 150);
        // The user centre's LD-coin page, built and refreshed as UserCenterPopupWindow opens it.
        LDBitChargeView page = new LDBitChargeView(flow.activity, null);
        page.updateData();
        TestSupport.await("balance", () -> ((TextView) page.findViewById(TestSupport.id("ldbit_balance_tv")))
                .getText().toString().equals("150"));
        ((EditText) page.findViewById(TestSupport.id("ldbit_amount_edit"))).setText("300");
        page.findViewById(TestSupport.id("ldbit_charge_btn")).performClick();
        // The ball's receiver starts the payment a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog dialog = PayFlow.awaitCharge();

        assertEquals("pay7topup", PayFlow.text(dialog, "charge_account"));
        assertEquals("充值300个雷币", PayFlow.text(dialog, "commodity_name"));
        assertEquals("\u00a5 3.00", PayFlow.text(dialog, "amountView"));
        // LD coins can't buy LD coins: that way is hidden.
        GridView grid = PayFlow.ways(dialog);
        assertEquals(5, (int) (Integer) grid.getAdapter().getItem(3));
        assertEquals(View.GONE, grid.getAdapter().getView(3, null, grid).getVisibility());

        PayFlow.chooseWay(dialog, 3);
        PayFlow.view(dialog, "cashcoupon_pay").performClick();
        TestSupport.await("pay address", () -> shadowOf(flow.activity).getNextStartedActivity() != null);
        flow.server.billing().markPaid(PayFlow.text(dialog, "orderView"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.await("paid", () -> !dialog.isShowing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
