/*
 * Shared setup for the Robolectric tests: starts one StandInServer per JVM and points the SDK at
 * it, writes LD_GAME_ID 1001, CHANNEL_ID 2 and SUN_CHANNEL_ID 3 into the app's meta-data, binds
 * the floating-ball service and runs SDK init. Tests call server or startGame first, then drive
 * screens and use await so main-looper work can finish. The server and the SDK manager are shared
 * statics, so each game releases the SDK before its init.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.standin.StandInServer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the account stand-in once, points the SDK at it and gives the app the game's meta-data. */
public final class TestSupport {
    /**
     * Static so the server is started once and reused by every test in the JVM.
     */
    private static StandInServer server;

    private TestSupport() {
    }

    public static StandInServer server() {
        if (server == null) {
            server = new StandInServer();
            server.start();
        }
        // Runs on every call, not only the first, so each test points the SDK at the server again.
        server.pointSdkHere();
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putInt("LD_GAME_ID", 1001);
        meta.putInt("CHANNEL_ID", 2);
        meta.putInt("SUN_CHANNEL_ID", 3);
        // Written to both the package manager's package info and the application info, so either
        // way of reading meta-data sees the same three values.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = meta;
        app.getApplicationInfo().metaData = meta;
        return server;
    }

    /** A game activity with the SDK initialised against the stand-in, as a game starts it. */
    public static Activity startGame() {
        server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bindBall(activity);
        // Released before init so this init starts fresh rather than from an earlier test's state.
        LdSdkManger.getInstance().DoRelease(activity);
        // The answer is "code desc"; only the code must be 0.
        assertEquals("0", initSdk(activity).split(" ")[0]);
        return activity;
    }

    /** Android binds the ball's service; Robolectric needs to be handed its binder. */
    public static FlyingBallService bindBall(Activity activity) {
        FlyingBallService service = Robolectric.setupService(FlyingBallService.class);
        // Robolectric connects bindService only to a service registered here, so the ball's binder
        // is handed over by component name.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, FlyingBallService.class), service.onBind(null));
        return service;
    }

    /** LdSdkManger.init with the game's values; answers "code desc". */
    public static String initSdk(Activity activity) {
        LdInfo info = new LdInfo();
        // Game id and channels match the meta-data written by server.
        info.gameId = "1001";
        info.channel = "2";
        info.sunChannel = "3";
        info.appSecret = "secret";
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback may come later on the main looper, so the answer is held in an
        // AtomicReference and awaited.
        LdSdkManger.getInstance().init(activity, info, (code, desc) -> answer.set(code + " " + desc));
        await("init", () -> answer.get() != null);
        return answer.get();
    }

    public static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // Returns 0 when the app has no id of that name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(String what, BooleanSupplier condition) {
        // Wall-clock limit: a condition still false 10000 ms after the call fails the assert with
        // the given label.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each pass runs the queued main-looper tasks, then sleeps 10 ms so background threads
            // can post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One more idle after success lets tasks posted alongside the result run before the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
