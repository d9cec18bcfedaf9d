package com.ld.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;

/** Helpers shared by the login page tests: open the login page, type, click, seed an account. */
public final class LoginPages {
    private LoginPages() {
    }

    /**
     * Releases the SDK at the end of a test, while the receivers the ball registered still belong
     * to this test's application (startGame's own release runs under the next test's one).
     */
    static void release() {
        if (AccountManager.getInstance().getActivity() != null) {
            LdSdkManger.getInstance().DoRelease(AccountManager.getInstance().getActivity());
        }
    }

    /** Opens the login page through LdSdkManger; each callback is added as {code, uid, desc}. */
    public static LoginActivity openLogin(Activity game, List<String[]> results) {
        LdSdkManger.getInstance().showLoginView(game, (code, uid, timestamp, sign, desc) ->
                results.add(new String[]{String.valueOf(code), uid, desc}));
        return changeAccountIfOffered(startedLoginActivity(game));
    }

    /**
     * A user saved by an earlier login is offered for quick login first: switch account, and let
     * the quick login's pause pass, as it does on a device while the player goes on.
     */
    public static LoginActivity changeAccountIfOffered(LoginActivity login) {
        if (login.findViewById(TestSupport.id("login_change_account")) != null) {
            click(login, "login_change_account");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        return login;
    }

    static LoginActivity startedLoginActivity(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    public static void click(Activity page, String id) {
        page.findViewById(TestSupport.id(id)).performClick();
    }

    static void type(Activity page, String id, String text) {
        ((EditText) page.findViewById(TestSupport.id(id))).setText(text);
    }

    /** Registers an account at the stand-in through the account layer (not on screen). */
    static void register(String name, String password) {
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = password;
        info.confirmNewPwd = password;
        AtomicReference<Integer> code = new AtomicReference<>();
        new AccountApiImpl().accountReg(info, (c, msg) -> code.set(c));
        TestSupport.await("register", () -> code.get() != null);
        assertEquals(1000, (int) code.get());
    }

    /** Logs in on the login page's password mode. */
    public static void loginByPassword(LoginActivity login, String name, String password) {
        click(login, "switch_login_layout");
        type(login, "login_account_username", name);
        type(login, "login_account_password", password);
        click(login, "login_account_login");
    }
}
