/*
 * Feeds the pay entry point inputs it must refuse: the amounts "0" and "12a", an empty order id,
 * and a pay request after logout. Each refusal must be answered with code -1 and the dialog's text
 * instead of a charge screen. Every refusal shows a dialog whose tv_action button closes it and
 * fires the callback.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayErrorTest {

    @After
    public void releaseSdk() {
        PayFlow.release();
    }

    @Test
    public void notLoggedInAndBadPayInfoAreReportedThroughTheDialogAsMinusOne() {
        PayFlow flow = new PayFlow("pay7errors");
        // Collects the code and message of each callback in order, so four refusals make eight
        // entries.
        List<Object> result = new ArrayList<>();

        for (String amount : new String[]{"0", "12a"}) {
            LdPayInfo bad = PayFlow.payInfo("game-7-10", amount);
            LdSdkManger.getInstance().showChargeView(flow.activity, bad, (code, orderId, name, price, msg) -> {
                result.add(code);
                result.add(msg);
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("支付参数错误！", PayFlow.text(dialog, "tv_content"));
            PayFlow.view(dialog, "tv_action").performClick();
            TestSupport.await("bad pay info", () -> !dialog.isShowing());
        }
        // This dialog is not awaited; its callback entries are counted by the final wait.
        LdPayInfo noOrder = PayFlow.payInfo("", "100");
        LdSdkManger.getInstance().showChargeView(flow.activity, noOrder, (code, orderId, name, price, msg) -> {
            result.add(code);
            result.add(msg);
        });
        PayFlow.view(ShadowDialog.getLatestDialog(), "tv_action").performClick();

        // The player quits in the user centre: paying asks to log in first.
        AccountManager.getInstance().logoutPage(2);
        assertFalse(AccountManager.getInstance().isLogin());
        LdSdkManger.getInstance().showChargeView(flow.activity, PayFlow.payInfo("game-7-11", "100"),
                (code, orderId, name, price, msg) -> {
                    result.add(code);
                    result.add(msg);
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", PayFlow.text(dialog, "tv_content"));
        PayFlow.view(dialog, "tv_action").performClick();
        TestSupport.await("not logged in", () -> result.size() == 8);

        assertEquals(List.of(-1, "支付参数错误！", -1, "支付参数错误！", -1, "支付参数错误！", -1, "请先登录"), result);
        // No dialog shown during the test may have a charge_content view, so no refusal got as far
        // as the charge screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(TestSupport.id("charge_content")) != null));
    }
}
