/*
 * Drives the charge dialog through QR-code payment and checks the code's content, its countdown,
 * its expiry and refresh, and the close once the bill is paid. PayFlow opens the dialog against a
 * server whose billing can be marked paid. The test reads views by name and moves the countdown by
 * idling the paused main looper. PayFlow.release after each test lets the next one start from a
 * fresh SDK.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ld.sdk.TestSupport;
import com.ld.sdk.charge.ui.ScanCodeView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanPayTest {

    @After
    public void releaseSdk() {
        PayFlow.release();
    }

    /**
     * Reads the QR image back into text. The bitmap's ARGB pixels feed ZXing's luminance source
     * and hybrid binarizer, and QRCodeReader throws if it finds no code, which fails the test. The
     * cast assumes the view holds a BitmapDrawable.
     */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Moves the main looper's clock forward by whole seconds and runs the tasks due within that
     * time, so a once-a-second countdown moves by the number of seconds idled.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void qrCodeCountsDownRefreshesOnExpiryAndIsPaidWhenMarked() throws Exception {
        PayFlow flow = new PayFlow("pay7scan");
        Dialog dialog = flow.showCharge(PayFlow.payInfo("game-7-4", "600"));
        String billNo = PayFlow.text(dialog, "orderView");
        PayFlow.chooseWay(dialog, 7);
        PayFlow.view(dialog, "cashcoupon_pay").performClick();
        TestSupport.await("QR page", () -> ((FrameLayout) PayFlow.view(dialog, "charge_content")).getChildAt(0) instanceof ScanCodeView);

        ImageView image = (ImageView) PayFlow.view(dialog, "imageView");
        // The code must carry the server's scan URL for the bill number the order page shows.
        assertEquals(flow.server.url("/charge/scan?billno=" + billNo), decode(image));
        assertEquals("本次支付将于 120 秒后关闭", PayFlow.text(dialog, "timeOutView"));
        // 120 becoming 119 after one idled second shows the countdown steps once per second.
        idle(1);
        assertEquals("本次支付将于 119 秒后关闭", PayFlow.text(dialog, "timeOutView"));

        // Unpaid until the code expires: the expired state offers a refresh.
        idle(119);
        // 1 + 119 = 120 idled seconds in all, so the countdown has run out here.
        assertEquals("支付二维码过期", PayFlow.text(dialog, "timeOutView"));
        assertEquals(View.VISIBLE, PayFlow.view(dialog, "qrCodeBeOverdue").getVisibility());
        TestSupport.await("state answers", () -> true);
        // Expiry alone reports no result code to the game.
        assertTrue(flow.codes.isEmpty());

        // Cleared so that the wait below can pass only once the refresh has drawn a new code.
        image.setImageDrawable(null);
        PayFlow.view(dialog, "refreshView").performClick();
        TestSupport.await("new QR code", () -> image.getDrawable() != null);
        assertEquals(View.GONE, PayFlow.view(dialog, "qrCodeBeOverdue").getVisibility());
        assertEquals("本次支付将于 120 秒后关闭", PayFlow.text(dialog, "timeOutView"));

        flow.server.billing().markPaid(billNo);
        // The idled seconds let the payment check see the paid bill; code 0 is then reported once
        // and the dialog closes.
        idle(3);
        flow.awaitCode(1);
        assertEquals(List.of(0), flow.codes);
        assertFalse(dialog.isShowing());
    }
}
