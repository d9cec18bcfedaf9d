/*
 * Checks the LD-coin pay way. With 500 coins against a 1200 order, the pay screen shows the
 * shortfall, disables paying and broadcasts a top-up request for 700. With a 2000 balance the same
 * way pays and leaves 800.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LdCoinPayTest {

    @After
    public void releaseSdk() {
        PayFlow.release();
    }

    @Test
    public void shortBalanceShowsTheShortfallAndTopUpLinkThenACoveringBalancePays() {
        PayFlow flow = new PayFlow("pay7coin");
        flow.server.setBalance(flow.account.uid, 500);
        Dialog dialog = flow.showCharge(PayFlow.payInfo("game-7-5", "1200"));
        PayFlow.chooseWay(dialog, 5);
        assertEquals(View.VISIBLE, PayFlow.view(dialog, "ldbit_charge_layout").getVisibility());
        // 1200 − 500 = 700 coins are missing, shown as 7.0 yuan, so one coin counts as one
        // hundredth of a yuan here.
        assertEquals("雷币余额不足，还需充值7.0元，", PayFlow.text(dialog, "ldbit_charge_desc"));
        assertFalse(PayFlow.view(dialog, "cashcoupon_pay").isEnabled());

        // The top-up link asks the SDK's LD-coin top-up for the 700 missing.
        PayFlow.view(dialog, "ldbit_charge_btn").performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the application sent is the one this click produced.
        Intent topUp = sent.get(sent.size() - 1);
        assertEquals("com.ld.show_user_center", topUp.getAction());
        assertEquals(700, topUp.getIntExtra("ldbit", 0));

        flow.server.setBalance(flow.account.uid, 2000);
        Dialog covered = flow.showCharge(PayFlow.payInfo("game-7-6", "1200"));
        PayFlow.chooseWay(covered, 5);
        assertEquals(View.GONE, PayFlow.view(covered, "ldbit_charge_layout").getVisibility());
        assertTrue(PayFlow.view(covered, "cashcoupon_pay").isEnabled());
        PayFlow.view(covered, "cashcoupon_pay").performClick();
        flow.awaitCode(1);
        assertEquals(List.of(0), flow.codes);
        // 2000 − 1200 = 800 coins remain on the server account after the payment.
        assertEquals(800, flow.account.balance);
        assertFalse(covered.isShowing());
    }
}
