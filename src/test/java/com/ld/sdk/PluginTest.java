package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.report.IReportApi;
import com.ld.sdk.account.report.InitInfo;
import com.ld.sdk.account.report.RegInfo;
import com.ld.sdk.account.ui.stackview.BaseView;
import com.ld.sdk.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    /** The game's activity; its assets are those of the test when it sets some. */
    public static class PluginGame extends Activity {
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets != null ? assets : super.getAssets();
        }
    }

    /** An SDK plugin: answers init itself. */
    public static class Sdk extends SdkApiImpl {
        static int created;

        public Sdk() {
            created++;
        }

        @Override
        public void init(Activity activity, LdInfo info, InitCallBack back) {
            back.callback(0, "plugin " + info.gameId);
        }
    }

    /** A report plugin: notes what it is handed. */
    public static class Report implements IReportApi {
        static final List<String> calls = new ArrayList<>();

        public void init(Context context, InitInfo initInfo) {
            calls.add("init " + initInfo.channel);
        }

        public void setRegister(RegInfo regInfo) {
            calls.add("register " + regInfo.method + " " + regInfo.isSuccess);
        }

        public void onResume(Context context) {
            calls.add("resume");
        }

        public void onPause(Context context) {
            calls.add("pause");
        }
    }

    private Activity game;

    @After
    public void release() {
        PluginGame.assets = null;
        if (game != null) {
            LdSdkManger.getInstance().DoRelease(game);
        }
    }

    /** A game whose assets hold this one file, the SDK released so that the next init is fresh. */
    private Activity game(String assetPath, String xml) throws Exception {
        TestSupport.server();
        File apk = File.createTempFile("l8-assets", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + assetPath));
            zip.write(xml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        PluginGame.assets = assets;
        game = Robolectric.buildActivity(PluginGame.class).setup().get();
        TestSupport.bindBall(game);
        LdSdkManger.getInstance().DoRelease(game);
        return game;
    }

    @Test
    public void initTakesTheSdkPluginTheConfigNamesElseTheBuiltIn() throws Exception {
        Activity activity = game("plugin/plugin_config.xml",
                "<plugins><plugin name=\"com.ld.sdk.PluginTest$Sdk\" supported=\"sdk\"/></plugins>");
        int created = Sdk.created;
        assertEquals("0 plugin 1001", TestSupport.initSdk(activity));
        assertEquals(created + 1, Sdk.created);

        LdSdkManger.getInstance().DoRelease(activity);
        PluginGame.assets = null;
        String answer = TestSupport.initSdk(activity);
        assertTrue(answer, answer.startsWith("0 "));
        assertNotEquals("0 plugin 1001", answer);
        assertEquals(created + 1, Sdk.created);
    }

    @Test
    public void reportPluginGetsInitRegistrationResumeAndPause() throws Exception {
        Activity activity = game("plugin/report_config.xml",
                "<plugins><plugin name=\"com.ld.sdk.PluginTest$Report\" supported=\"report\"/></plugins>");
        Report.calls.clear();
        assertEquals("0", TestSupport.initSdk(activity).substring(0, 1));
        assertEquals(List.of("init 2"), Report.calls);

        StandInServer server = TestSupport.server();
        AccountInfo info = new AccountInfo();
        info.userName = "l8report01";
        info.password = "secret12";
        info.confirmNewPwd = "secret12";
        AtomicBoolean registered = new AtomicBoolean();
        new AccountApiImpl().accountReg(info, (code, msg) -> registered.set(true));
        TestSupport.await("register", registered::get);

        LdSdkManger.getInstance().showLoginView(activity, (code, uid, name, token, desc) -> { });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity screen = controller.get();
        server.loginFlag = "1";
        AtomicBoolean done = new AtomicBoolean();
        try {
            AccountManager.getInstance().loginWithVerify(screen, info, (code, msg, session) -> {
                new BaseView(screen).handleLoginResult(screen, 0, code, msg, session, screen);
                done.set(true);
            });
            TestSupport.await("login", done::get);
        } finally {
            server.loginFlag = "0";
        }
        controller.pause();

        assertEquals(List.of("init 2", "resume", "register 账号注册 true", "pause"), Report.calls);
    }
}
