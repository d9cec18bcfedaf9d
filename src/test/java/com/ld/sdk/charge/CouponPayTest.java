package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ld.sdk.TestSupport;
import com.ld.sdk.charge.ui.CouponsView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponPayTest {

    @After
    public void releaseSdk() {
        PayFlow.release();
    }

    /** Opens the coupon list from the pay screen and clicks the coupon at this row. */
    private static void pickCoupon(Dialog dialog, int row) {
        PayFlow.view(dialog, "couponsClickView").performClick();
        // The page shown is the first child of charge_content.
        View page = ((FrameLayout) PayFlow.view(dialog, "charge_content")).getChildAt(0);
        assertTrue(page instanceof CouponsView);
        ListView list = (ListView) page.findViewById(TestSupport.id("listView"));
        // The adapter builds the row view, and clicking it chooses that coupon.
        list.getAdapter().getView(row, null, list).performClick();
    }

    @Test
    public void bestCouponFirstTheListChangesItAndACoveringCouponPaysWithWaySix() {
        PayFlow flow = new PayFlow("pay7coupon");
        String uid = flow.account.uid;
        // Three coupons of types 1, 2 and 4. In the list they come in this order, rows 0 to 2.
        flow.server.addCoupon(uid, "1", "0.8", "8折");
        flow.server.addCoupon(uid, "2", "10,5", "满10减5");
        String cash = flow.server.addCoupon(uid, "4", "0,20", "抵20元");
        // 2000 is in cents and shows as ¥ 20.00.
        Dialog dialog = flow.showCharge(PayFlow.payInfo("game-7-3", "2000"));

        // The cash coupon leaves nothing to pay: it is chosen at once and the pay ways hide.
        assertEquals("现金抵扣券", PayFlow.text(dialog, "couponsView"));
        // The cash coupon's 20 covers all of 20.00, so nothing is left to pay.
        assertEquals("\u00a5 0", PayFlow.text(dialog, "amountView"));
        assertEquals(View.GONE, PayFlow.view(dialog, "pay_way_layout").getVisibility());

        pickCoupon(dialog, 0);
        assertEquals("8.0 折优惠券", PayFlow.text(dialog, "couponsView"));
        // Row 0 takes 0.8 of 20.00, leaving 16.00.
        assertEquals("\u00a5 16.00", PayFlow.text(dialog, "amountView"));
        assertEquals(View.VISIBLE, PayFlow.view(dialog, "pay_way_layout").getVisibility());

        // Clicking the chosen coupon again drops it: the full amount is back.
        pickCoupon(dialog, 0);
        assertEquals("\u00a5 20.00", PayFlow.text(dialog, "amountView"));

        pickCoupon(dialog, 2);
        // Row 2 is the cash coupon, which again brings the amount to 0.
        assertEquals("\u00a5 0", PayFlow.text(dialog, "amountView"));
        PayFlow.view(dialog, "cashcoupon_pay").performClick();
        flow.awaitCode(1);
        assertEquals(List.of(0), flow.codes);
        assertFalse(dialog.isShowing());
        // The stand-in settled it with the cash coupon, which is used up; the others remain.
        assertEquals(2, flow.account.coupons.size());
        assertFalse(flow.account.coupons.toString().contains("\"coupon_id\":\"" + cash + "\""));
    }
}
