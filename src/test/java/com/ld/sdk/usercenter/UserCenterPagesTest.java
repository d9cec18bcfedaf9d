/*
 * Exercises the user centre's message, coupon, gift, game-task, money-bag and loading pages. Each
 * test logs in a new StandInServer account through UserCenterFixture.login and seeds its
 * server-side data in the setup lambda, then opens the popup by clicking the float ball.
 * Navigation uses clicks on ids such as msg_layout and backView, and the page title in titleView
 * shows where the popup is. Lists are read through UserCenterFixture.rows, whose first child
 * stacks one view per row, and rowText reads a TextView inside one row. The server's userCenterOk
 * flag is shared state that one test turns off and @After turns back on.
 */
package com.ld.sdk.usercenter;

import static com.ld.sdk.usercenter.UserCenterFixture.click;
import static com.ld.sdk.usercenter.UserCenterFixture.find;
import static com.ld.sdk.usercenter.UserCenterFixture.rows;
import static com.ld.sdk.usercenter.UserCenterFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.TestSupport;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Messages, coupons, gift bags, game tasks, the money bag and the loading page of the user centre. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterPagesTest {
    private Activity game;

    @After
    public void releaseBall() {
        // Restored before the release because the loading-page test turns it off on the shared
        // server, and the other tests need the user-centre fetch to succeed.
        TestSupport.server().userCenterOk = true;
        LdSdkManger.getInstance().DoRelease(game);
    }

    /**
     * Row 0 is the first item stacked in the list; the id has to name a TextView inside that row.
     */
    private static String rowText(ViewGroup rows, int row, String id) {
        return ((TextView) rows.getChildAt(row).findViewById(TestSupport.id(id))).getText().toString();
    }

    @Test
    public void messagesAreListedAndOnceReadTheirDotGoes() {
        game = TestSupport.startGame();
        StandInServer server = TestSupport.server();
        UserCenterFixture.login(game, "i6pages1", a -> {
            server.addMessage(a.uid, 601, "一", "第一条消息");
            server.addMessage(a.uid, 602, "二", "第二条消息");
        });
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        // Both seeded messages are unread, so the dot shows until the message list has been
        // opened.
        assertEquals(View.VISIBLE, find(window, "new_msg_dot").getVisibility());

        click(window, "msg_layout");
        assertEquals("消息", text(window, "titleView"));
        ViewGroup rows = rows(window, "msg_recyclerView");
        // One row per seeded message, in the order they were added.
        assertEquals(2, rows.getChildCount());
        assertEquals("第一条消息", rowText(rows, 0, "msg_tv"));

        click(window, "backView");
        assertEquals("i6pages1", text(window, "titleView"));
        // Back on the account page, whose title is the account name, the dot is gone because the
        // list was opened.
        assertEquals(View.GONE, find(window, "new_msg_dot").getVisibility());
    }

    @Test
    public void couponsAndGiftBagsWithTheGiftDialog() {
        game = TestSupport.startGame();
        StandInServer server = TestSupport.server();
        UserCenterFixture.login(game, "i6pages2", a -> {
            server.addCoupon(a.uid, "2", "100,10", "满100减10");
            server.addCoupon(a.uid, "1", "0.8", "八折");
            server.addGiftPackage(a.uid, "新手礼包", "", "2030-01-01", "金币x100");
        });
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);

        click(window, "money_bag_layout");
        // The money-bag page shows the same coupon count as the account page: two seeded coupons
        // give "2 张".
        assertEquals("2 张", text(window, "coupons_number_tv"));
        click(window, "coupons_layout");
        assertEquals("优惠券", text(window, "titleView"));
        // Polled because the coupon list fills after its own asynchronous fetch.
        TestSupport.await("coupons", () -> rows(window, "recyclerView").getChildCount() == 2);
        assertEquals("满100减10", rowText(rows(window, "recyclerView"), 0, "descView"));
        // Two backs: coupons to money bag, then money bag to the account page where gift_layout
        // is.
        click(window, "backView");
        click(window, "backView");

        click(window, "gift_layout");
        assertEquals("礼包", text(window, "titleView"));
        ViewGroup gifts = rows(window, "recyclerView");
        TestSupport.await("gift bags", () -> gifts.getChildCount() == 1);
        assertEquals("新手礼包", rowText(gifts, 0, "nameView"));
        // An unclaimed gift package offers "领取" on its button; clicking it opens the claim dialog
        // checked below.
        assertEquals("领取", rowText(gifts, 0, "copyView"));
        gifts.getChildAt(0).findViewById(TestSupport.id("copyView")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("领取礼包", ((TextView) dialog.findViewById(TestSupport.id("install_app_title"))).getText().toString());
        // The clear button dismisses the dialog.
        dialog.findViewById(TestSupport.id("install_app_clear_btn")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gameTaskRewardIsClaimed() {
        game = TestSupport.startGame();
        StandInServer server = TestSupport.server();
        StandInServer.Account account = UserCenterFixture.login(game, "i6pages3", a ->
                server.addMission(a.uid, "c601", "登录游戏", "10", "", 1));
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        // The task row on the account page only becomes visible once the mission list has arrived.
        TestSupport.await("task row", () -> find(window, "game_task").getVisibility() == View.VISIBLE);
        // A completion mark is shown beside the row while a reward can still be claimed.
        assertEquals(View.VISIBLE, find(window, "game_task_complete").getVisibility());

        click(window, "game_task");
        assertEquals("游戏任务", text(window, "titleView"));
        ViewGroup tasks = rows(window, "game_task_recycler");
        // The seeded reward of "10" is shown as "奖励: 10雷币".
        assertEquals("奖励: 10雷币", rowText(tasks, 0, "contentView"));
        View claim = tasks.getChildAt(0).findViewById(TestSupport.id("task_btn"));
        assertEquals("领取", ((TextView) claim).getText().toString());
        claim.performClick();
        // After claiming, the button reads "已领取" and is disabled, and the server adds the 10 to
        // the account balance.
        TestSupport.await("claimed", () -> "已领取".equals(rowText(tasks, 0, "task_btn")));
        assertFalse(tasks.getChildAt(0).findViewById(TestSupport.id("task_btn")).isEnabled());
        assertEquals(10, account.balance);
    }

    @Test
    public void moneyBagShowsTheBalanceAndOpensVipPageCoinDescriptionAndOrders() {
        game = TestSupport.startGame();
        StandInServer server = TestSupport.server();
        UserCenterFixture.login(game, "i6pages4", a -> {
            server.setBalance(a.uid, 250);
            // The order amount 600 is shown as "-6.00", so the page divides it by 100; with type 2
            // the source reads "支付宝支付".
            server.addOrder(a.uid, "1001", "p1", 600, 2);
        });
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        click(window, "money_bag_layout");
        assertEquals("钱包", text(window, "titleView"));
        // Polled because the balance arrives asynchronously after the page opens.
        TestSupport.await("balance", () -> "250".equals(text(window, "ldBit_number")));

        click(window, "vip_layout");
        assertEquals("VIP特权", text(window, "titleView"));
        WebView web = (WebView) find(window, "vip_web_view");
        TestSupport.await("vip info", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The VIP page loads the server's vipInfo string as data into the WebView.
        assertEquals(server.vipInfo, shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Two pushed history entries give the WebView somewhere to go back to, so backView goes
        // back inside the page: the title stays "VIP特权" and the login is kept.
        shadowOf(web).pushEntryToHistory("about:blank#1");
        shadowOf(web).pushEntryToHistory("about:blank#2");
        click(window, "backView");
        assertEquals("VIP特权", text(window, "titleView"));
        assertTrue(LdSdkManger.getInstance().isLogin());
        // With the history used up, this back leaves the VIP page for the money bag.
        click(window, "backView");

        click(window, "ld_ldbit_deskripsi_icon");
        Dialog description = ShadowDialog.getLatestDialog();
        assertTrue(description.isShowing());
        // close_dialog_img dismisses the coin-description dialog.
        description.findViewById(TestSupport.id("close_dialog_img")).performClick();
        assertFalse(description.isShowing());

        click(window, "charge_record_layout");
        assertEquals("充值记录", text(window, "titleView"));
        TestSupport.await("orders", () -> rows(window, "recyclerView").getChildCount() == 1);
        assertEquals("支付宝支付", rowText(rows(window, "recyclerView"), 0, "pay_source"));
        assertEquals("-6.00", rowText(rows(window, "recyclerView"), 0, "amountView"));
    }

    @Test
    public void loadingPageWhenTheDataCantBeFetchedAndItsRetry() {
        game = TestSupport.startGame();
        StandInServer server = TestSupport.server();
        UserCenterFixture.login(game, "i6pages5", a -> { });
        // Turned off only after login, so the login still succeeds and only the user-centre fetch
        // fails.
        server.userCenterOk = false;
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        TestSupport.await("loading page", () -> find(window, "reload_btn") != null && find(window, "reload_btn").isShown());
        // The loading page still shows the account name as its title.
        assertEquals("i6pages5", text(window, "titleView"));

        server.userCenterOk = true;
        // With the flag back on, a retry loads the account page, and the popup stays open after
        // the slide animation settles.
        click(window, "reload_btn");
        TestSupport.await("account page", () -> find(window, "msg_layout") != null && find(window, "msg_layout").isShown());
        UserCenterFixture.idle(1000);
        assertTrue(window.isShowing());
    }
}
