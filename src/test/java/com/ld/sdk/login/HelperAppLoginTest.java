/*
 * Covers QQ and WeChat login, which both go through a helper app. When the package manager knows
 * no helper activity, the QQ button offers an install dialog whose button queues one download from
 * the URL the server gives. When the helper is registered, the WeChat button starts it for a
 * result, and the SDK logs in from the login answer that the result carries.
 */
package com.ld.sdk.login;

import static com.ld.sdk.login.LoginPages.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelperAppLoginTest {

    @After
    public void release() {
        LoginPages.release();
    }

    @Test
    public void qqLoginWithoutTheHelperAppOffersItsDownload() {
        StandInServer server = TestSupport.server();
        // The install button must download from this URL.
        server.ldqDownloadUrl = server.url("/store/helper.apk");
        Activity game = TestSupport.startGame();
        LoginActivity login = LoginPages.openLogin(game, new ArrayList<>());

        click(login, "qq_login");
        // Waits for the install dialog itself, found by its install button, not just any dialog.
        TestSupport.await("install dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(TestSupport.id("install_apk_btn")) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("需要安装雷电圈APP才可以登录QQ账号",
                ((TextView) dialog.findViewById(TestSupport.id("install_apk_desc"))).getText().toString());

        dialog.findViewById(TestSupport.id("install_apk_btn")).performClick();
        DownloadManager downloads = (DownloadManager) login.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is queued, and its URI is the helper's download URL.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(server.url("/store/helper.apk"), shadowOf(request).getUri().toString());
    }

    @Test
    public void weChatLoginResultFromTheHelperAppLogsIn() {
        StandInServer server = TestSupport.server();
        Activity game = TestSupport.startGame();
        ComponentName helper = new ComponentName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity");
        // Makes the helper activity resolvable, so the login starts it rather than offering an
        // install.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(helper);
        List<String[]> results = new ArrayList<>();
        LoginActivity login = LoginPages.openLogin(game, results);

        click(login, "wx_login");
        // The helper is started for a result and told which login type is wanted.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(helper, request.getComponent());
        assertEquals("wx", request.getStringExtra("login_type"));

        // The helper app answers with the account server's login answer.
        Intent answer = new Intent();
        answer.putExtra("code", 0);
        answer.putExtra("login_type", "wx");
        // The JSON carries the login object that a server login would return; its uid becomes the
        // reported uid, even though no such account was registered.
        answer.putExtra("result", "{\"login\":{\"type\":\"1\",\"info\":\"登录成功\",\"uid\":\"95001\",\"token\":\"t95001\","
                + "\"hasPhone\":\"1\",\"phone\":\"13900000505\",\"vipLevel\":\"0\",\"charge_total_amount\":\"0\"}}");
        // Delivered as the result of the very intent the page started, with RESULT_OK.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, answer);
        TestSupport.await("login", () -> !results.isEmpty());

        assertEquals("0", results.get(0)[0]);
        assertEquals("95001", results.get(0)[1]);
        assertEquals("95001", LdSdkManger.getInstance().getUserInfo().uid);
    }
}
