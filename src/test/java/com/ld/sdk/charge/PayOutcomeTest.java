/*
 * Covers how a charge ends without a payment. Closing the screen asks for confirmation and reports
 * code 2 only when the player confirms. An order the server refuses shows the server's text and
 * reports 1 once acknowledged. A server that demands real-name verification opens that form first
 * and then returns to the charge screen. Server switches set by a test are reset in finally
 * blocks, so later tests see the defaults.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.TestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayOutcomeTest {

    @After
    public void releaseSdk() {
        PayFlow.release();
    }

    @Test
    public void closingBeforePayingAsksThenReportsCancel() {
        PayFlow flow = new PayFlow("pay7cancel");
        Dialog dialog = flow.showCharge(PayFlow.payInfo("game-7-7", "300"));

        PayFlow.view(dialog, "charge_close").performClick();
        // tv_right on the confirmation keeps the charge screen open and sends no callback.
        PayFlow.view(ShadowDialog.getLatestDialog(), "tv_right").performClick();
        TestSupport.await("kept", () -> true);
        assertTrue(dialog.isShowing());
        assertTrue(flow.codes.isEmpty());

        PayFlow.view(dialog, "charge_close").performClick();
        // tv_left confirms the close, which dismisses the charge screen and reports cancel as 2.
        PayFlow.view(ShadowDialog.getLatestDialog(), "tv_left").performClick();
        flow.awaitCode(1);
        assertEquals(List.of(2), flow.codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void orderTheServerRefusesReportsFailure() {
        PayFlow flow = new PayFlow("pay7refused");
        // While refusal is set, the server refuses orders with this text; the finally below clears
        // it even if the wait fails.
        flow.server.billing().refusal = "商品已下架";
        try {
            LdSdkManger.getInstance().showChargeView(flow.activity, PayFlow.payInfo("game-7-8", "300"),
                    (code, orderId, name, price, msg) -> flow.codes.add(code));
            TestSupport.await("refusal", () -> ShadowDialog.getLatestDialog() != null
                    && PayFlow.view(ShadowDialog.getLatestDialog(), "tv_content") != null
                    && PayFlow.text(ShadowDialog.getLatestDialog(), "tv_content").equals("商品已下架"));
        } finally {
            flow.server.billing().refusal = null;
        }
        // No callback arrives while the refusal dialog is showing; only its action button sends
        // the failure code 1.
        assertTrue(flow.codes.isEmpty());
        PayFlow.view(ShadowDialog.getLatestDialog(), "tv_action").performClick();
        flow.awaitCode(1);
        assertEquals(List.of(1), flow.codes);
    }

    @Test
    public void realNameRequiredOpensVerificationThenRetries() {
        PayFlow flow = new PayFlow("pay7realname");
        // A non-zero verifyId makes the server require real-name verification for this pay
        // request; the finally block resets it to 0.
        flow.server.verifyId = 1;
        Dialog verify;
        try {
            LdSdkManger.getInstance().showChargeView(flow.activity, PayFlow.payInfo("game-7-9", "300"),
                    (code, orderId, name, price, msg) -> flow.codes.add(code));
            TestSupport.await("verification", () -> ShadowDialog.getLatestDialog() != null
                    && PayFlow.view(ShadowDialog.getLatestDialog(), "ld_login_account_verify_name") != null);
            verify = ShadowDialog.getLatestDialog();
            ((EditText) PayFlow.view(verify, "ld_login_account_verify_name")).setText("张三");
            ((EditText) PayFlow.view(verify, "ld_login_account_verify_id_card")).setText("11010519491231002X");
            PayFlow.view(verify, "ld_login_account_verify_submit").performClick();
            // Submitting the form retries the order, and the charge screen for the same product
            // appears.
            Dialog dialog = PayFlow.awaitCharge();
            assertEquals("60 gems", PayFlow.text(dialog, "commodity_name"));
        } finally {
            flow.server.verifyId = 0;
        }
        assertEquals("张三", flow.account.realName);
        assertFalse(verify.isShowing());
        // Verification itself sends no pay callback.
        assertTrue(flow.codes.isEmpty());
    }
}
