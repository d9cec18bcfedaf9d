/*
 * Drives the user centre's account page and its account-manager subpages through Robolectric. Each
 * test starts a game activity, registers and logs in a new StandInServer account with
 * UserCenterFixture.login, and opens the popup by clicking the float ball. The setup lambda passed
 * to login edits the account and seeds its coupons, gift packages and messages before the login
 * runs, so the page receives them on its first fetch. Steps click views by resource-id name and
 * type into fields. TestSupport.await waits for asynchronous server replies before the test
 * asserts on the popup's texts and on the account record the server holds.
 */
package com.ld.sdk.usercenter;

import static com.ld.sdk.usercenter.UserCenterFixture.ball;
import static com.ld.sdk.usercenter.UserCenterFixture.click;
import static com.ld.sdk.usercenter.UserCenterFixture.find;
import static com.ld.sdk.usercenter.UserCenterFixture.text;
import static com.ld.sdk.usercenter.UserCenterFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account page and the account manager with its pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {
    private Activity game;

    @After
    public void releaseBall() {
        // Runs after every test, including failing ones, and needs game to have been set by the
        // test.
        LdSdkManger.getInstance().DoRelease(game);
    }

    @Test
    public void accountPageShowsNameAvatarVipAndTheCountsOfCouponsAndGifts() throws Exception {
        game = TestSupport.startGame();
        File avatar = new File(game.getCacheDir(), "i6avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StandInServer server = TestSupport.server();
        // Each test uses its own account name because login registers a new account and asserts
        // that registration answered 1000.
        UserCenterFixture.login(game, "i6page01", a -> {
            a.vipLevel = "3";
            a.portrait = "file://" + avatar.getPath();
            // Two coupons and one gift package are seeded, which the page has to show as "2 张" and
            // "1 个"; the one message gives the page an unread item for its dot.
            server.addCoupon(a.uid, "2", "100,10", "满100减10");
            server.addCoupon(a.uid, "1", "0.8", "八折");
            server.addGiftPackage(a.uid, "新手礼包", "", "2030-01-01", "金币x100");
            server.addMessage(a.uid, 611, "一", "第一条消息");
        });
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);

        assertEquals("i6page01", text(window, "titleView"));
        assertEquals(View.VISIBLE, find(window, "vipImageView").getVisibility());
        assertNotNull(((ImageView) find(window, "vipImageView")).getDrawable());
        assertEquals("2 张", text(window, "coupons_number_tv"));
        assertEquals("1 个", text(window, "gift_number_tv"));
        // laid out beside their rows' labels, the counts and the unread dot take room on screen
        for (String shown : new String[] {"coupons_number_tv", "gift_number_tv", "new_msg_dot"}) {
            // Width and height stay 0 until a layout pass sizes a view, so polling for both shows
            // the counts and the dot really take room, not just hold text.
            TestSupport.await(shown + " laid out", () -> find(window, shown).getWidth() > 0 && find(window, shown).getHeight() > 0);
        }
        ImageView avatarView = (ImageView) find(window, "profile_image");
        // Polled because the portrait loads asynchronously; a bitmap width of 8 tells the seeded
        // file apart from any other drawable the view may show first.
        TestSupport.await("avatar loaded", () -> avatarView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) avatarView.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void quitAccountLogsOutAndClosesWithoutTheBall() {
        game = TestSupport.startGame();
        UserCenterFixture.login(game, "i6page02", a -> { });
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        // account_layout opens the account manager, which has to show the title "账号管理" before
        // quitAccount can be clicked.
        click(window, "account_layout");
        assertEquals("账号管理", text(window, "titleView"));
        click(window, "quitAccount");
        // Idling the main looper for a second lets the closing animation and delayed posts run
        // before the window and the ball are checked.
        UserCenterFixture.idle(1000);
        assertFalse(window.isShowing());
        assertFalse(AccountManager.getInstance().isLogin());
        // After a logout the ball stays away, unlike a plain close of the user centre, which
        // brings it back.
        assertNull(ball(game));
    }

    @Test
    public void bindPhoneWithSmsCodeThenChangeItByUnbindingTheOldOne() {
        game = TestSupport.startGame();
        StandInServer server = TestSupport.server();
        StandInServer.Account account = UserCenterFixture.login(game, "i6page03", a -> { });
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        click(window, "account_layout");
        // With no phone bound the row reads "绑定手机"; once a number is bound it has to read "换绑手机".
        assertEquals("绑定手机", text(window, "bind_phone_tv"));

        click(window, "bind_phone_code_layout");
        assertEquals("绑定手机", text(window, "titleView"));
        type(window, "bind_phone_number", "13806000001");
        click(window, "bind_phone_get_code");
        // The code is read back from the server that issued it, and polled because the request is
        // sent asynchronously.
        TestSupport.await("bind code", () -> server.lastSmsCode("13806000001") != null);
        type(window, "bind_phone_code", server.lastSmsCode("13806000001"));
        click(window, "account_bind_phone");
        TestSupport.await("back on the manager", () -> "账号管理".equals(text(window, "titleView")));
        assertEquals("13806000001", account.phone);
        assertEquals("13806000001", text(window, "phone_number_tv"));
        assertEquals("换绑手机", text(window, "bind_phone_tv"));

        // Changing the number is two steps on one page: a code sent to the old number unbinds it,
        // the phone on the account becomes empty and the button turns to "完成"; then a code sent to
        // the new number binds that one.
        click(window, "bind_phone_code_layout");
        assertEquals("换绑手机", text(window, "titleView"));
        // The number field comes filled with the number that is already bound.
        assertEquals("13806000001", text(window, "bind_phone_number"));
        click(window, "bind_phone_get_code");
        TestSupport.await("unbind code", () -> server.lastSmsCode("13806000001") != null);
        type(window, "bind_phone_code", server.lastSmsCode("13806000001"));
        click(window, "account_bind_phone");
        TestSupport.await("step two", () -> "完成".equals(text(window, "account_bind_phone")));
        assertEquals("", account.phone);
        // The same fields and buttons are reused for the second step, now with the new number.
        type(window, "bind_phone_number", "13806000002");
        click(window, "bind_phone_get_code");
        TestSupport.await("bind code", () -> server.lastSmsCode("13806000002") != null);
        type(window, "bind_phone_code", server.lastSmsCode("13806000002"));
        click(window, "account_bind_phone");
        TestSupport.await("back on the manager", () -> "账号管理".equals(text(window, "titleView")));
        assertEquals("13806000002", account.phone);
        assertEquals("13806000002", text(window, "phone_number_tv"));
    }

    @Test
    public void idCardVerificationIsSentAndThenShownMasked() {
        game = TestSupport.startGame();
        StandInServer.Account account = UserCenterFixture.login(game, "i6page04", a -> { });
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        click(window, "account_layout");
        // The dot is visible because this account has no real-name verification yet.
        assertEquals(View.VISIBLE, find(window, "not_verify_realname_dot").getVisibility());
        click(window, "verify_id_card_layout");
        assertEquals("实名认证", text(window, "titleView"));
        type(window, "verify_name", "李四");
        type(window, "verify_id_card", "110101199001011237");
        click(window, "submit_verify_btn");
        // The masked name shows that the reply arrived. The server keeps the full card number,
        // while the page shows its first 3 and last 4 digits with 11 asterisks between, 18
        // characters in all.
        TestSupport.await("verified", () -> "李*".equals(text(window, "verify_name")));
        assertEquals("110101199001011237", account.cardId);
        assertEquals("110***********1237", text(window, "verify_id_card"));
        // The submit button is hidden once the details are verified.
        assertEquals(View.GONE, find(window, "submit_verify_btn").getVisibility());
        // the page shows the masked details in place of the form, not beneath it
        assertEquals(1, ((ViewGroup) find(window, "verify_name").getParent().getParent()).getChildCount());
    }

    @Test
    public void modifyPasswordAndTheFindPasswordPageItLinksTo() {
        game = TestSupport.startGame();
        UserCenterFixture.login(game, "i6page05", a -> { });
        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        click(window, "account_layout");
        click(window, "update_password_layout");
        assertEquals("修改密码", text(window, "titleView"));
        // "secret12" is the password UserCenterFixture.login registers every account with.
        type(window, "old_password", "secret12");
        type(window, "new_password", "newpass34");
        type(window, "confirm_password", "newpass34");
        click(window, "modify_password_btn");
        // The hashes are blanked, so the stand-in can't tell the passwords apart; the page reports the answer.
        TestSupport.await("password changed", () -> "账号管理".equals(text(window, "titleView")));
        // The toast is checked because, as the comment above says, the server's record gives no
        // way to compare the passwords.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(window, "update_password_layout");
        // forget_password leaves the popup and starts LoginActivity; the recorded intent is used
        // below to build that activity.
        click(window, "forget_password");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are inflated
        // and isShown can be checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertNotNull(login.findViewById(TestSupport.id("find_account_password_phone")));
        assertTrue(login.findViewById(TestSupport.id("find_account_password_submit")).isShown());
    }
}
