/*
 * Registers accounts through the on-screen pages reached from the login page: by name, by a
 * generated fast-register name, and by phone with an SMS code. Each new account must log in with
 * code 0 and its server uid. After a registration the SDK first asks for the real name, which the
 * helpers close. Registration by name shows the new account with an enter-game button, and
 * enterGameAndAwaitLogin presses it and idles through the 1500 ms quick-login pause before waiting
 * for the result.
 */
package com.ld.sdk.login;

import static com.ld.sdk.login.LoginPages.click;
import static com.ld.sdk.login.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void release() {
        LoginPages.release();
    }

    /** The page after a registration shows the account; "enter game" logs it in after the quick-login pause. */
    public static void enterGameAndAwaitLogin(LoginActivity login, List<String[]> results) {
        click(login, "tips_enter_game");
        // The login comes only after the quick-login pause, which runs on the main looper's clock
        // and so must be idled through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.await("login", () -> !results.isEmpty());
    }

    /** A new account is asked for its real name first; the player closes that dialog. */
    static void closeIdCardDialog() {
        // Waits for a dialog that has a close button, not just any dialog.
        TestSupport.await("real-name dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(TestSupport.id("close_dialog_img")) != null);
        ShadowDialog.getLatestDialog().findViewById(TestSupport.id("close_dialog_img")).performClick();
    }

    /** Registers the name (password secret12) on the register page that the login page links to. */
    public static void registerByName(LoginActivity login, String name) {
        // The register link opens the phone page first; the by-account tab switches it to name and
        // password.
        click(login, "login_account_register_layout");
        click(login, "register_account_by_account");
        type(login, "register_account_username", name);
        type(login, "register_account_password", "secret12");
        type(login, "register_confirm_account_password", "secret12");
        ((CheckBox) login.findViewById(TestSupport.id("register_accept_agreement"))).setChecked(true);
        // Registering needs the agreement box ticked on the line above.
        click(login, "register_account_register");
        closeIdCardDialog();
        // After the real-name dialog comes the page that shows the account and its enter-game
        // button.
        TestSupport.await("account shown", () -> login.findViewById(TestSupport.id("tips_enter_game")) != null);
    }

    @Test
    public void registerByNameFromThePhonePagesLinkThenLogin() {
        StandInServer server = TestSupport.server();
        Activity game = TestSupport.startGame();
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);

        registerByName(login, "i5reg01");
        enterGameAndAwaitLogin(login, results);
        assertEquals("0", results.get(0)[0]);
        assertEquals(server.accountByName("i5reg01").uid, results.get(0)[1]);
        assertEquals("i5reg01", LdSdkManger.getInstance().getUserInfo().username);
    }

    @Test
    public void fastRegisterFromThePhonePagesLinkThenLogin() {
        StandInServer server = TestSupport.server();
        Activity game = TestSupport.startGame();
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);

        click(login, "login_account_register_layout");
        click(login, "register_fast");
        // Fast register fills in a generated name, read here before registering since the server
        // knows the account only by it.
        String name = ((EditText) login.findViewById(TestSupport.id("register_account_username"))).getText().toString();
        click(login, "register_account_register");
        closeIdCardDialog();
        TestSupport.await("account shown", () -> login.findViewById(TestSupport.id("tips_enter_game")) != null);
        // The account page shows that same generated name.
        assertEquals(name, ((TextView) login.findViewById(TestSupport.id("tips_account_username"))).getText().toString());

        enterGameAndAwaitLogin(login, results);
        assertEquals("0", results.get(0)[0]);
        assertEquals(server.accountByName(name).uid, results.get(0)[1]);
    }

    @Test
    public void registerByPhoneRefusesAWrongCodeThenRegistersAndLogsIn() {
        StandInServer server = TestSupport.server();
        Activity game = TestSupport.startGame();
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);
        String phone = "13900000501";

        click(login, "login_account_register_layout");
        type(login, "register_phone_number", phone);
        click(login, "register_phone_get_code");
        TestSupport.await("sms code", () -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        type(login, "register_phone_password", "secret12");
        ((CheckBox) login.findViewById(TestSupport.id("register_accept_agreement"))).setChecked(true);
        // Picks a code sure to differ from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        type(login, "register_phone_code", code.equals("000000") ? "111111" : "000000");
        click(login, "register_phone_register");
        TestSupport.await("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt creates no account under the phone number.
        assertNull(server.accountByName(phone));

        type(login, "register_phone_code", code);
        click(login, "register_phone_register");
        // Phone registration goes on to log in after the real-name dialog, with no enter-game
        // page, once the quick-login pause has been idled through.
        closeIdCardDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.await("login", () -> !results.isEmpty());
        assertEquals("0", results.get(0)[0]);
        // The server knows the account by the phone number, and the user info carries it as
        // phoneNumber.
        assertEquals(server.accountByName(phone).uid, results.get(0)[1]);
        assertEquals(phone, LdSdkManger.getInstance().getUserInfo().phoneNumber);
    }
}
