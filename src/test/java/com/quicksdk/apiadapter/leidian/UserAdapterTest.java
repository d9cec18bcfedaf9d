package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.login.LoginPages;
import com.ld.sdk.standin.StandInServer;
import com.quicksdk.entity.GameRoleInfo;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserAdapterTest {

    @After
    public void release() {
        AdapterHost.release();
    }

    @Test
    public void loginReportsTheUserWithRealNameAndAgeFlagsFromTheIdCard() {
        Activity game = AdapterHost.start();
        AdapterHost.init(game);
        StandInServer.Account adult = AdapterHost.account("l8adult01", "110101199001011237");
        AdapterHost.account("l8minor01", "110101201501011233");
        AdapterHost.account("l8plain01", "");

        // Each login opens a fresh login screen. AdapterHost.user is overwritten by every login,
        // so the adult's uid is checked right after its own login.
        assertEquals("login l8adult01 realName=1 age=18", AdapterHost.login(AdapterHost.openLogin(game), "l8adult01"));
        assertEquals(adult.uid, AdapterHost.user.getUID());
        assertEquals("login l8minor01 realName=1 age=0", AdapterHost.login(AdapterHost.openLogin(game), "l8minor01"));
        assertEquals("login l8plain01 realName=0 age=0", AdapterHost.login(AdapterHost.openLogin(game), "l8plain01"));
    }

    @Test
    public void loginPageOpensInPhoneModeAndLogsInWithTheSmsCode() {
        Activity game = AdapterHost.start();
        AdapterHost.init(game);
        LoginActivity screen = AdapterHost.openLogin(game);
        TextView phone = screen.findViewById(TestSupport.id("login_account_username"));
        TextView code = screen.findViewById(TestSupport.id("login_account_password"));
        TextView getCode = screen.findViewById(TestSupport.id("login_account_forget_password"));
        // The screen opens in phone mode: the two fields ask for a phone number and a verification
        // code, the link offers to get a code, and the switch offers a password login instead.
        assertEquals("手机号", phone.getHint().toString());
        assertEquals("验证码", code.getHint().toString());
        assertEquals("获取验证码", getCode.getText().toString());
        assertEquals("使用密码登录", ((TextView) screen.findViewById(TestSupport.id("switch_login"))).getText().toString());

        StandInServer server = TestSupport.server();
        phone.setText("13900001101");
        getCode.performClick();
        TestSupport.await("sms code", () -> server.lastSmsCode("13900001101") != null);
        code.setText(server.lastSmsCode("13900001101"));
        int seen = AdapterHost.reports.size();
        screen.findViewById(TestSupport.id("login_account_login")).performClick();
        assertEquals("login 13900001101 realName=0 age=0", AdapterHost.report(seen));
        assertEquals(server.accountByName("13900001101").uid, AdapterHost.user.getUID());
    }

    @Test
    public void idCardAskedAtLoginIsStoredOnThatAccountAndTheLoginCompletes() throws Exception {
        Activity game = AdapterHost.start();
        AdapterHost.init(game);
        StandInServer.Account account = AdapterHost.account("l8card01", "");
        // As at a fresh app start, the account layer has logged in no account yet.
        Field uid = com.ld.sdk.account.api.AccountManager.class.getDeclaredField("sessionUid");
        uid.setAccessible(true);
        uid.set(com.ld.sdk.account.api.AccountManager.getInstance(), null);
        LoginActivity screen = AdapterHost.openLogin(game);
        StandInServer server = TestSupport.server();
        // Setting verifyId to 1 is what brings the ID card dialog during login. The finally block
        // sets it back so later logins are not asked.
        server.verifyId = 1;
        try {
            int seen = AdapterHost.reports.size();
            LoginPages.loginByPassword(screen, "l8card01", "secret12");
            // The wait looks for the verify field, not just any dialog, since the latest dialog
            // may be an earlier one.
            TestSupport.await("ID card dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(TestSupport.id("ld_login_account_verify_name")) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(TestSupport.id("ld_login_account_verify_name"))).setText("张三");
            ((TextView) dialog.findViewById(TestSupport.id("ld_login_account_verify_id_card"))).setText("110101199001011237");
            dialog.findViewById(TestSupport.id("ld_login_account_verify_submit")).performClick();
            // The login report comes only after the card is submitted, and it carries the new
            // adult card's flags.
            assertEquals("login l8card01 realName=1 age=18", AdapterHost.report(seen));
        } finally {
            server.verifyId = 0;
        }
        assertEquals("110101199001011237", account.cardId);
    }

    @Test
    public void roleReportReachesTheStandInAndNeedsALogin() {
        Activity game = AdapterHost.loggedIn("l8role01", "");
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s8");
        role.setServerName("Server 8");
        role.setGameRoleID("r8");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("12");

        UserAdapter.getInstance().setGameRoleInfo(game, role, true);
        // The role report is logged asynchronously, so the test waits for any role-upload log line
        // and then requires the exact success line.
        TestSupport.await("role report", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.startsWith("角色信息上传")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("角色信息上传, code(0) desc:上报成功")));
        StandInServer.Account account = TestSupport.server().accountByName("l8role01");
        assertEquals("r8", account.role.get("roleid"));
        assertEquals("Hero", account.role.get("rolename"));

        UserAdapter.getInstance().logout(game);
        // With no user logged in, the same call throws NullPointerException.
        assertThrows(NullPointerException.class, () -> UserAdapter.getInstance().setGameRoleInfo(game, role, true));
    }

    @Test
    public void logoutHidesTheBallAndReportsSuccess() {
        Activity game = AdapterHost.loggedIn("l8logout01", "");
        // Resume shows the ball, which logout must then hide.
        ActivityAdapter.getInstance().onResume(game);
        assertTrue(AdapterHost.ball.isShowing());

        UserAdapter.getInstance().logout(game);

        assertFalse(AdapterHost.ball.isShowing());
        // The third report, after loggedIn's init and login.
        assertEquals("logout success", AdapterHost.report(2));
        assertNull(UserAdapter.getInstance().getUserInfo(game));
    }
}
