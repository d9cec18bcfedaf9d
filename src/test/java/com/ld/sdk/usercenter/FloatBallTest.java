/*
 * Covers the floating ball the SDK adds to the game activity's window. The tests check that it
 * comes and goes with login, pause, resume and logout, that a drag moves it and then docks it half
 * past the edge, and that a click opens the user centre. They also check that its mark follows
 * unread messages and that a user-centre broadcast leads to the LD-coin payment dialog. The ball
 * is looked up fresh each time through UserCenterFixture.ball, which idles the main looper and
 * scans the window manager's attached views, so null means no ball on screen. Each test logs in
 * its own account and releases the SDK in @After.
 */
package com.ld.sdk.usercenter;

import static com.ld.sdk.usercenter.UserCenterFixture.ball;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.content.Intent;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.TestSupport;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.ui.floatview.FloatBallView;
import com.quicksdk.apiadapter.leidian.ActivityAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    private Activity game;

    @After
    public void releaseBall() {
        // The ball's service registered its receiver in this test's application; let it go here.
        LdSdkManger.getInstance().DoRelease(game);
    }

    @Test
    public void ballShowsOnlyWhenLoggedInAndFollowsResumePauseAndLogout() {
        game = TestSupport.startGame();
        // Called before any login, so the first resume below runs with no account logged in.
        AccountManager.getInstance().logoutPage(3);
        ActivityAdapter.getInstance().onResume(game);
        assertNull("no ball before login", ball(game));

        UserCenterFixture.login(game, "i6ball01", a -> { });
        assertNotNull("ball after login", ball(game));
        // Pause removes the ball and resume adds it back while the account stays logged in.
        ActivityAdapter.getInstance().onPause(game);
        assertNull(ball(game));
        ActivityAdapter.getInstance().onResume(game);
        assertNotNull(ball(game));

        AccountManager.getInstance().logoutPage(2);
        // The resume after the logout is what shows that the ball does not come back.
        ActivityAdapter.getInstance().onResume(game);
        assertNull("no ball after logout", ball(game));
    }

    @Test
    public void draggedBallStaysWhereDroppedAtTheEdgeThenHidesHalf() {
        game = TestSupport.startGame();
        UserCenterFixture.login(game, "i6ball02", a -> { });
        ActivityAdapter.getInstance().onResume(game);
        FloatBallView ball = ball(game);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        // The drag checks below are relative to this starting y, not to fixed screen positions.
        int startY = params.y;

        long t = SystemClock.uptimeMillis();
        // The touch moves by +50 in x and +200 in y: the drop keeps the 200 in y exactly, while x
        // snaps to 0 at the left edge instead of following the 50.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 210, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 210, 0));
        params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals("stays where dropped", startY + 200, params.y);
        assertEquals("sticks to the left edge", 0, params.x);

        // Polled on the params from the drop, where alpha 0.5 marks the auto-hide.
        WindowManager.LayoutParams dropped = params;
        TestSupport.await("auto hide", () -> dropped.alpha == 0.5F);
        params = (WindowManager.LayoutParams) ball.getLayoutParams();
        // getWidth is 0 until a layout pass runs, so the measured width is used instead.
        int width = ball.getWidth() == 0 ? ball.getMeasuredWidth() : ball.getWidth();
        assertTrue(width > 0);
        // Hidden half past the left edge, x becomes minus half the width: a 40-pixel ball would
        // sit at -20, while y keeps the dropped value.
        assertEquals("half past the edge", -width / 2, params.x);
        assertEquals(startY + 200, params.y);
    }

    @Test
    public void clickOpensTheUserCenterAndTheBallComesBackWhenItCloses() {
        game = TestSupport.startGame();
        UserCenterFixture.login(game, "i6ball03", a -> { });
        // The ball is removed while the popup shows, and added back once the popup closes.
        ball(game).performClick();
        UserCenterPopupWindow window = UserCenterFixture.userCenter();
        assertNotNull(window);
        assertTrue(window.isShowing());
        assertNull("ball hidden while the user centre is open", ball(game));

        // open waits for the account data, so quitAccountPageView exists before it is clicked.
        UserCenterFixture.open(window);
        UserCenterFixture.click(window, "quitAccountPageView");
        UserCenterFixture.idle(1000);
        assertFalse(window.isShowing());
        assertNotNull("ball back", ball(game));
    }

    @Test
    public void redDotFollowsUnreadMessages() {
        game = TestSupport.startGame();
        UserCenterFixture.login(game, "i6ball04", a -> {
            a.realName = "张三";
            a.cardId = "110101199001011237";
            TestSupport.server().addMessage(a.uid, 61, "标题", "内容");
        });
        // The dot is a bitmap on float_ball_mark, polled because unread counts arrive
        // asynchronously.
        TestSupport.await("dot for the unread message", () -> dot(ball(game)) != null);

        UserCenterPopupWindow window = UserCenterFixture.openByBall(game);
        UserCenterFixture.click(window, "msg_layout");
        // Opening the message list and going back, then closing, is the path that leaves the ball
        // with no dot.
        UserCenterFixture.click(window, "backView");
        UserCenterFixture.click(window, "quitAccountPageView");
        UserCenterFixture.idle(1000);
        assertNull("no dot once the messages were read", dot(ball(game)));
    }

    /**
     * Assumes the mark's drawable is a BitmapDrawable; a null bitmap from it means no dot is
     * shown.
     */
    private static Bitmap dot(FloatBallView ball) {
        ImageView mark = ball.findViewById(TestSupport.id("float_ball_mark"));
        return ((BitmapDrawable) mark.getDrawable()).getBitmap();
    }

    @Test
    public void userCenterBroadcastReachesTheReceiverWhichStartsTheLdCoinPayment() {
        game = TestSupport.startGame();
        UserCenterFixture.login(game, "i6ball05", a -> { });
        assertNotNull(ball(game));
        // The broadcast is limited to the app's own package and carries an ldbit extra of 30.
        Intent intent = new Intent("com.ld.show_user_center").setPackage(game.getPackageName()).putExtra("ldbit", 30);
        game.sendBroadcast(intent);
        UserCenterFixture.idle(500);
        // Passes once the latest dialog is showing and holds charge_content, the payment page's
        // view.
        TestSupport.await("LD-coin payment page", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(TestSupport.id("charge_content")) != null);
    }
}
