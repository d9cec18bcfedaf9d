/*
 * Covers what follows a password login: a hub that asks an account without a phone to bind one,
 * and an SMS phone check the server can demand before the result. It also covers the agreement
 * page's back navigation and an image check shown before the login request. Phone codes are read
 * from the server's record of sent SMS and typed in by view id. The phone and image checks are
 * switched on through shared state, the server's verifyPhone and the init answer kept for the
 * whole JVM, so release turns both off again, or later tests would meet the same checks.
 */
package com.ld.sdk.login;

import static com.ld.sdk.login.LoginPages.click;
import static com.ld.sdk.login.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.ui.stackview.ImageVerifyDialog;
import com.ld.sdk.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {
    /**
     * Kept in a field so that release can switch the server's phone check back off.
     */
    private StandInServer server;

    @After
    public void release() {
        // Skipped when no server was obtained, since nothing was switched on then.
        if (server != null) {
            server.verifyPhone = "0";
            init().verifyimg = 0;
        }
        LoginPages.release();
    }

    private static InitResult init() {
        return AccountManager.getInstance().getInitResult();
    }

    @Test
    public void accountWithoutPhoneGetsTheHubAndBindsAPhone() {
        server = TestSupport.server();
        Activity game = TestSupport.startGame();
        LoginPages.register("i5bind01", "secret12");
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);
        String phone = "13900000503";

        LoginPages.loginByPassword(login, "i5bind01", "secret12");
        TestSupport.await("hub", () -> login.findViewById(TestSupport.id("tips_bind_phone")) != null);
        // The login is already reported with code 0 before the bind hub appears; binding is
        // offered after it.
        assertEquals("0", results.get(0)[0]);

        click(login, "tips_bind_phone");
        type(login, "bind_phone_number", phone);
        click(login, "bind_phone_get_code");
        TestSupport.await("sms code", () -> server.lastSmsCode(phone) != null);
        type(login, "bind_phone_code", server.lastSmsCode(phone));
        click(login, "account_bind_phone");
        // A successful bind finishes the login page, and the server records the phone on the
        // account.
        TestSupport.await("bound", login::isFinishing);
        assertEquals(phone, server.accountByName("i5bind01").phone);
    }

    @Test
    public void phoneCheckAskedByTheServerLogsInWithTheSmsCode() {
        server = TestSupport.server();
        Activity game = TestSupport.startGame();
        LoginPages.register("i5verify01", "secret12");
        String phone = "13900000504";
        server.accountByName("i5verify01").phone = phone;
        // Makes the server ask for a phone check on login; the result is reported only after the
        // SMS code is accepted.
        server.verifyPhone = "1";
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);

        LoginPages.loginByPassword(login, "i5verify01", "secret12");
        TestSupport.await("phone check", () -> login.findViewById(TestSupport.id("verify_phone_code")) != null);
        click(login, "verify_phone_get_code");
        TestSupport.await("sms code", () -> server.lastSmsCode(phone) != null);
        type(login, "verify_phone_code", server.lastSmsCode(phone));
        click(login, "account_verify_phone");
        TestSupport.await("login", () -> !results.isEmpty());

        assertEquals("0", results.get(0)[0]);
        assertEquals(server.accountByName("i5verify01").uid, results.get(0)[1]);
    }

    @Test
    public void agreementPageOpensFromTheRegisterPageAndGoesBack() {
        server = TestSupport.server();
        Activity game = TestSupport.startGame();
        LoginActivity login = LoginPages.openLogin(game, new ArrayList<>());

        click(login, "login_account_register_layout");
        click(login, "register_account_by_account");
        TestSupport.await("agreement link laid out", () -> login.findViewById(TestSupport.id("register_user_show_agreement")).getWidth() > 0);
        click(login, "register_user_show_agreement");
        // The agreement page replaces the register page, so the register button is gone until back
        // is pressed.
        assertTrue(login.findViewById(TestSupport.id("register_account_register")) == null);
        click(login, "account_back");
        assertNotNull(login.findViewById(TestSupport.id("register_account_register")));
    }

    @Test
    public void imageCheckComesBeforeThePasswordLogin() {
        server = TestSupport.server();
        Activity game = TestSupport.startGame();
        // init ran once in this JVM and is kept: its answer is set as the stand-in would give it
        init().verifyimg = 1;
        init().verifyimgurl = server.url("/check");
        LoginPages.register("i5image01", "secret12");
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);

        // A failed check (the dialog closed) refuses the login.
        LoginPages.loginByPassword(login, "i5image01", "secret12");
        // Closing the check dialog counts as a failed check and refuses the login with a toast.
        ShadowDialog.getLatestDialog().findViewById(TestSupport.id("close_dialog_img")).performClick();
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());

        // The check page reports a pass through its script object: the login goes on.
        click(login, "login_account_login");
        WebView web = ShadowDialog.getLatestDialog().findViewById(TestSupport.id("image_verify_web"));
        assertEquals(server.url("/check"), shadowOf(web).getLastLoadedUrl());
        ((ImageVerifyDialog) shadowOf(web).getJavascriptInterface("ImageVerify")).onVerifyResult(true);
        TestSupport.await("login", () -> !results.isEmpty());
        assertEquals(server.accountByName("i5image01").uid, results.get(0)[1]);
    }
}
