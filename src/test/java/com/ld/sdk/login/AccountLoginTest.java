package com.ld.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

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
        LoginActivity login = LoginPages.openLogin(game, results);

        LoginPages.loginByPassword(login, "i5login01", "secret12");
        TestSupport.await("login", () -> !results.isEmpty());

        String uid = server.accountByName("i5login01").uid;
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
        assertFalse(login.isFinishing());
    }
}
