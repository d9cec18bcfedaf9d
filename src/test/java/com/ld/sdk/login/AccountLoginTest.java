/*
 * Checks account login end to end against the test server. A password login reports code 0 and the
 * uid and fills the user info, while an unknown name shows the server's refusal text and keeps the
 * page open. A later silent login reuses the saved user, and the real-name form refuses a bad card
 * number and stores a good one. After a release, the SDK calls report nothing. Accounts are
 * registered through the account layer, the login page is driven by view id, and results arrive in
 * lists that TestSupport.await polls.
 */
package com.ld.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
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
public class AccountLoginTest {

    /**
     * Releases through the activity the SDK still holds, while this test's application still owns
     * the receivers registered during the test.
     */
    @After
    public void release() {
        LoginPages.release();
    }

    @Test
    public void accountLoginReportsTheUid() {
        StandInServer server = TestSupport.server();
        Activity game = TestSupport.startGame();
        // register at the stand-in directly; the on-screen register has its own test
        LoginPages.register("i5login01", "secret12");
        List<String[]> results = new ArrayList<>();
        // Each callback adds {code, uid, desc}, so index 0 is the code as text and index 1 the
        // uid.
        LoginActivity login = LoginPages.openLogin(game, results);

        LoginPages.loginByPassword(login, "i5login01", "secret12");
        TestSupport.await("login", () -> !results.isEmpty());

        String uid = server.accountByName("i5login01").uid;
        // The login page reports 0 for success, and the uid must match the server's record of the
        // account.
        assertEquals("0", results.get(0)[0]);
        assertEquals(uid, results.get(0)[1]);
        assertTrue(LdSdkManger.getInstance().isLogin());
        LdUserInfo user = LdSdkManger.getInstance().getUserInfo();
        assertEquals("i5login01", user.username);
        assertEquals(uid, user.uid);
    }

    @Test
    public void unknownNameShowsTheServersText() {
        Activity game = TestSupport.startGame();
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);

        LoginPages.loginByPassword(login, "i5nobody", "secret12");
        TestSupport.await("refusal", () -> ShadowToast.getLatestToast() != null);

        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the login page open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void silentLoginUsesTheUserSavedByTheLastLogin() {
        StandInServer server = TestSupport.server();
        Activity game = TestSupport.startGame();
        LoginPages.register("i5silent01", "secret12");
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);
        LoginPages.loginByPassword(login, "i5silent01", "secret12");
        TestSupport.await("login", () -> !results.isEmpty());

        // the game starts again and logs in silently
        LoginPages.release();
        Activity next = TestSupport.startGame();
        List<Object[]> silent = new ArrayList<>();
        LdSdkManger.getInstance().silentLogin(next, (code, uid, timestamp, sign, desc) -> silent.add(new Object[]{code, uid}));
        TestSupport.await("silent login", () -> !silent.isEmpty());

        // The silent login callback reports 1000 on success, not the 0 that the login page
        // reports.
        assertEquals(1000, silent.get(0)[0]);
        assertEquals(server.accountByName("i5silent01").uid, silent.get(0)[1]);
        assertTrue(LdSdkManger.getInstance().isLogin());
    }

    @Test
    public void verifyIdCardSendsNameAndNumberAndReportsTheOutcome() {
        StandInServer server = TestSupport.server();
        Activity game = TestSupport.startGame();
        LoginPages.register("i5idcard01", "secret12");
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);
        LoginPages.loginByPassword(login, "i5idcard01", "secret12");
        TestSupport.await("login", () -> !results.isEmpty());

        List<Object[]> outcomes = new ArrayList<>();
        LdSdkManger.getInstance().verifyIdCard((ok, card, adult) -> outcomes.add(new Object[]{ok, card, adult}));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(TestSupport.id("ld_login_account_verify_name"))).setText("张三");
        EditText card = dialog.findViewById(TestSupport.id("ld_login_account_verify_id_card"));
        card.setText("110101199001011234");
        dialog.findViewById(TestSupport.id("ld_login_account_verify_submit")).performClick();
        // This number differs from the accepted one only in its last digit; the refusal comes as a
        // toast and no outcome is reported.
        TestSupport.await("refusal", () -> "身份证号码校验位错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(outcomes.isEmpty());

        // Same name, with only the last digit changed; this number is accepted.
        card.setText("110101199001011237");
        dialog.findViewById(TestSupport.id("ld_login_account_verify_submit")).performClick();
        TestSupport.await("outcome", () -> !outcomes.isEmpty());

        assertEquals(true, outcomes.get(0)[0]);
        // The server stores both the name and the card number on the logged-in account, and the
        // form closes.
        assertEquals("张三", server.accountByName("i5idcard01").realName);
        assertEquals("110101199001011237", server.accountByName("i5idcard01").cardId);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void idCardAndReloginDoNothingAfterRelease() {
        Activity game = TestSupport.startGame();
        // Released before any login, so the two calls below must not call back at once; the list
        // is checked with no wait.
        LdSdkManger.getInstance().DoRelease(game);
        List<Object> calls = new ArrayList<>();
        LdSdkManger.getInstance().verifyIdCard((ok, card, adult) -> calls.add(ok));
        LdSdkManger.getInstance().showReLoginView(game, (code, uid, ts, sign, desc) -> calls.add(code));
        assertTrue(calls.isEmpty());
    }
}
