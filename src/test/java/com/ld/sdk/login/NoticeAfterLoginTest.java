/*
 * Checks that after a login the SDK shows each of its post-login dialogs once and in turn. The
 * order is the real-name form, the server's VIP notice, an unread message, the init notice, then
 * the coupon reminder. The server and the init answer kept for the JVM are loaded with one of each
 * before a password login on the page. closeShown checks each dialog's text and closes it to bring
 * the next one, and release clears all of this so other tests see no dialogs.
 */
package com.ld.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.info.NoticeInfo;
import com.ld.sdk.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeAfterLoginTest {
    /**
     * Kept so that release can clear what the test loaded on the server.
     */
    private StandInServer server;

    @After
    public void release() {
        server.verifyId = 0;
        server.loginNotice.clear();
        server.remindCoupons = false;
        AccountManager.getInstance().getInitResult().hasNotice = false;
        LoginPages.release();
    }

    /** The dialog on top now: checks a text of it, then closes it, which brings the next one. */
    private static void closeShown(String textId, String text) {
        closeShown(textId, text, "close_dialog_img");
    }

    /** As above, closing it with a click on the view closeId. */
    private static void closeShown(String textId, String text, String closeId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(TestSupport.id(textId))).getText().toString());
        View close = dialog.findViewById(TestSupport.id(closeId));
        close.performClick();
        // Waits until a different dialog is the latest one, so this suits only a dialog that
        // another follows; the last one is closed by hand.
        TestSupport.await("next", () -> ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void eachNoticeOfTheLoginAnswerIsShownOnceInTurn() {
        server = TestSupport.server();
        Activity game = TestSupport.startGame();
        LoginPages.register("i5notice01", "secret12");
        String uid = server.accountByName("i5notice01").uid;
        // With verifyId 2, the first dialog after login is the real-name form, as checked below.
        server.verifyId = 2;
        server.loginNotice.put("ispn", "1");
        server.loginNotice.put("pntitle", "VIP服务");
        server.loginNotice.put("pncontent", "专属客服");
        server.loginNotice.put("pnlink", "https://vip.example/service");
        server.addMessage(uid, 501, "新消息", "消息内容");
        server.addCoupon(uid, "2", "100,10", "满100减10");
        server.remindCoupons = true;
        // init ran once in this JVM and is kept: its notice is set as the stand-in would answer it
        InitResult init = AccountManager.getInstance().getInitResult();
        init.hasNotice = true;
        init.noticeInfo = new NoticeInfo();
        init.noticeInfo.title = "公告";
        init.noticeInfo.content = "公告内容";
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);

        LoginPages.loginByPassword(login, "i5notice01", "secret12");
        TestSupport.await("login", () -> !results.isEmpty());
        assertEquals("0", results.get(0)[0]);

        Dialog verify = ShadowDialog.getLatestDialog();
        assertNotNull(verify.findViewById(TestSupport.id("ld_login_account_verify_submit")));
        verify.findViewById(TestSupport.id("close_dialog_img")).performClick();
        TestSupport.await("next", () -> ShadowDialog.getLatestDialog() != verify);
        // the VIP notice's link opens in the browser the device has, and the next notice follows
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checks on, starting an activity that nothing resolves fails; the browser
        // registered above with an https VIEW filter is what lets the link open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This dialog is closed by clicking its link, which opens the link and then brings the
        // next dialog.
        closeShown("announcement_title_tv", "VIP服务", "announcement_link_tv");
        // The started intent carries the notice's link as its data.
        assertEquals("https://vip.example/service", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        closeShown("msg_tv", "消息内容");
        closeShown("announcement_title_tv", "公告");
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertNotNull(coupons.findViewById(TestSupport.id("couponsView")));
        coupons.findViewById(TestSupport.id("close_dialog_img")).performClick();
        TestSupport.await("coupons closed", () -> !coupons.isShowing());
        // Nothing follows the coupon dialog, so it is still the latest dialog after closing.
        assertEquals(coupons, ShadowDialog.getLatestDialog());
    }
}
