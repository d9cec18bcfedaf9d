/*
 * Checks, under Robolectric, how the adapter follows the game activity's lifecycle after a login.
 * Pause hides the floating ball and resume shows it again, an init while the SDK is loaded adds no
 * report, and destroy releases the SDK so that the next init loads it afresh.
 */
package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ld.sdk.LdSdkManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdapterTest {

    @After
    public void release() {
        AdapterHost.release();
    }

    @Test
    public void resumeShowsTheBallPauseHidesItDestroyReleasesTheSdk() {
        Activity game = AdapterHost.loggedIn("l8life01", "");

        ActivityAdapter.getInstance().onPause(game);
        assertFalse(AdapterHost.ball.isShowing());
        ActivityAdapter.getInstance().onResume(game);
        assertTrue(AdapterHost.ball.isShowing());

        // While the SDK is loaded, a second init is ignored: no report.
        SdkAdapter.getInstance().init(game);
        shadowOf(Looper.getMainLooper()).idle();
        // The two reports are loggedIn's init success and login. Idling the main looper first lets
        // any report the repeated init posted arrive before the count is taken.
        assertEquals(2, AdapterHost.reports.size());

        ActivityAdapter.getInstance().onDestroy(game);
        assertFalse(LdSdkManger.getInstance().isInit());

        // A new init loads a fresh implementation, which reports again.
        SdkAdapter.getInstance().init(game);
        assertEquals("init success", AdapterHost.report(2));
        assertTrue(LdSdkManger.getInstance().isInit());
    }
}
