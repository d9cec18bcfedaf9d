package com.ld.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.TestSupport;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.ui.floatview.FloatBallView;
import com.ld.sdk.standin.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Logs a fresh stand-in account in as the login pages do and finds the ball and the user centre on screen. */
final class UserCenterFixture {
    private UserCenterFixture() {
    }

    /** Registers name on the stand-in, lets setup fill its server-side data, then logs it in. */
    static StandInServer.Account login(Activity game, String name, Consumer<StandInServer.Account> setup) {
        StandInServer server = TestSupport.server();
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = "secret12";
        info.confirmNewPwd = "secret12";
        // null means the registration callback has not answered yet; await polls until it has.
        AtomicReference<Integer> reg = new AtomicReference<>();
        new AccountApiImpl().accountReg(info, (c, m) -> reg.set(c));
        TestSupport.await("register", () -> reg.get() != null);
        assertEquals(1000, (int) reg.get());
        StandInServer.Account account = server.accountByName(name);
        setup.accept(account);
        // As SdkApiImpl.showLoginView does: its LoginResultListener takes the login page's result.
        AtomicReference<Integer> result = new AtomicReference<>();
        // The listener is registered before loginWithVerify, so it is in place when onLoginResult
        // reports the outcome.
        LdSdkManger.getInstance().showLoginView(game, (code, uid, ts, sign, desc) -> result.set(code));
        // As LoginAccountView/BaseView do on a successful login.
        AccountManager.getInstance().loginWithVerify(game, info,
                (code, msg, session) -> AccountManager.getInstance().onLoginResult(code, msg, session));
        TestSupport.await("login", () -> result.get() != null);
        assertEquals(0, (int) result.get());
        return account;
    }

    /**
     * Returns the first attached FloatBallView, or null when none is attached; openByBall does not
     * check for null.
     */
    static FloatBallView ball(Activity game) {
        // Runs posted work first, so a ball added by a queued post is already among the window
        // manager's views.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof FloatBallView && view.isAttachedToWindow()) {
                return (FloatBallView) view;
            }
        }
        return null;
    }

    /** Lets the slide animations and delayed posts run. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static UserCenterPopupWindow userCenter() {
        // null when the latest popup is some other PopupWindow, or when there is none.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window instanceof UserCenterPopupWindow ? (UserCenterPopupWindow) window : null;
    }

    /** Waits for the user-centre data (or the loading page when it fails) and lets the slide-in end. */
    static void open(UserCenterPopupWindow window) {
        // Either outcome ends the wait: reload_btn shows up when the fetch fails, and mAccountData
        // is set when it succeeds.
        TestSupport.await("user-centre data", () -> find(window, "reload_btn") != null || accountData(window) != null);
        idle(1000);
    }

    /**
     * Read by reflection; if the field is renamed, every open() fails with an AssertionError.
     */
    private static Object accountData(UserCenterPopupWindow window) {
        try {
            Field field = UserCenterPopupWindow.class.getDeclaredField("mAccountData");
            field.setAccessible(true);
            return field.get(window);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * null when the id is not in the window's current content view; open() relies on this while
     * the page loads.
     */
    static View find(UserCenterPopupWindow window, String id) {
        return window.getContentView().findViewById(TestSupport.id(id));
    }

    static void click(UserCenterPopupWindow window, String id) {
        find(window, id).performClick();
        TestSupport.await("after click on " + id, () -> true);
    }

    /** Opens the user centre the way the program does: a click on the ball. */
    static UserCenterPopupWindow openByBall(Activity game) {
        ball(game).performClick();
        UserCenterPopupWindow window = userCenter();
        open(window);
        return window;
    }

    static String text(UserCenterPopupWindow window, String id) {
        return ((TextView) find(window, id)).getText().toString();
    }

    static void type(UserCenterPopupWindow window, String id, String text) {
        ((EditText) find(window, id)).setText(text);
    }

    /** The rows a list shows (the RecyclerView stand-in stacks them in its one child). */
    static ViewGroup rows(UserCenterPopupWindow window, String id) {
        return (ViewGroup) ((ViewGroup) find(window, id)).getChildAt(0);
    }
}
