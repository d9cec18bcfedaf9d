/*
 * Resets a password through the forgotten-password page, reached from the login page's password
 * mode, using the SMS code read from the server. It then logs in with the new password to show
 * that the reset took effect.
 */
package com.ld.sdk.login;

import static com.ld.sdk.login.LoginPages.click;
import static com.ld.sdk.login.LoginPages.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @After
    public void release() {
        LoginPages.release();
    }

    @Test
    public void findPasswordFromTheLoginPagesLinkThenLogin() {
        StandInServer server = TestSupport.server();
        Activity game = TestSupport.startGame();
        LoginPages.register("i5find01", "secret12");
        String phone = "13900000502";
        server.accountByName("i5find01").phone = phone;
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);

        // The forgotten-password link sits on the password mode, so the page switches to that mode
        // first.
        click(login, "switch_login_layout");
        click(login, "login_account_forget_password");
        type(login, "find_account_password_phone", phone);
        click(login, "find_account_password_get_code");
        TestSupport.await("sms code", () -> server.lastSmsCode(phone) != null);
        type(login, "find_account_password_code", server.lastSmsCode(phone));
        type(login, "find_account_password_new", "newpass12");
        click(login, "find_account_password_submit");
        // Submitting returns to the login page, seen by its login button coming back, with a
        // success toast.
        TestSupport.await("back on the login page", () -> login.findViewById(TestSupport.id("login_account_login")) != null);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // the login page is still in its password mode
        type(login, "login_account_username", "i5find01");
        type(login, "login_account_password", "newpass12");
        // Logging in with the new password reports code 0 and the account's uid.
        click(login, "login_account_login");
        TestSupport.await("login", () -> !results.isEmpty());
        assertEquals("0", results.get(0)[0]);
        assertEquals(server.accountByName("i5find01").uid, results.get(0)[1]);
    }
}
