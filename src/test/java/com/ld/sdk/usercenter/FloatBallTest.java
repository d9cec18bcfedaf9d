package com.ld.sdk.usercenter;

import static com.ld.sdk.usercenter.UserCenterFixture.ball;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.TestSupport;
import com.ld.sdk.account.ui.floatview.FloatBallView;
import com.quicksdk.apiadapter.leidian.ActivityAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        AccountManager.getInstance().logoutPage(3);
        ActivityAdapter.getInstance().onResume(game);
        assertNull("no ball before login", ball(game));

        UserCenterFixture.login(game, "i6ball01", a -> { });
        assertNotNull("ball after login", ball(game));
        ActivityAdapter.getInstance().onPause(game);
        assertNull(ball(game));
        ActivityAdapter.getInstance().onResume(game);
        assertNotNull(ball(game));

        AccountManager.getInstance().logoutPage(2);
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
        int startY = params.y;

        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 210, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 210, 0));
        params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals("stays where dropped", startY + 200, params.y);
        assertEquals("sticks to the left edge", 0, params.x);

        WindowManager.LayoutParams dropped = params;
        TestSupport.await("auto hide", () -> dropped.alpha == 0.5F);
        params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(-ball.getMeasuredWidth() / 2, params.x, Math.max(1, ball.getWidth()));
        assertTrue(params.x < 0);
        assertEquals(startY + 200, params.y);
    }
}
