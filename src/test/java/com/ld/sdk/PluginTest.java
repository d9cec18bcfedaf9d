/*
 * Tests how LdSdkManger picks up plugins named in an asset XML file: each test builds a game
 * activity whose assets come from a temporary zip holding that one file, then drives init or login
 * and checks what the plugin classes recorded. An sdk plugin must take over init only while its
 * config exists, and a report plugin must see init, resume, one registration and pause in that
 * order. Static counters and lists in the nested classes carry what the plugins saw back to the
 * test, so tests read them relative to their value before acting.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.report.IReportApi;
import com.ld.sdk.account.report.InitInfo;
import com.ld.sdk.account.report.RegInfo;
import com.ld.sdk.login.LoginPages;
import com.ld.sdk.login.RegisterTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
        /**
         * Static so the test can set the assets before Robolectric creates the activity; null
         * falls back to the normal assets.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets != null ? assets : super.getAssets();
        }
    }

    /** An SDK plugin: answers init itself. */
    public static class Sdk extends SdkApiImpl {
        /**
         * Static because the SDK builds its own instance from the class name in the config; tests
         * compare the count before and after init.
         */
        static int created;

        public Sdk() {
            created++;
        }

        @Override
        public void init(Activity activity, LdInfo info, InitCallBack back) {
            // Answers at once with code 0 and the game id, so a desc of "plugin 1001" shows this
            // plugin handled init.
            back.callback(0, "plugin " + info.gameId);
        }
    }

    /** A report plugin: notes what it is handed. */
    public static class Report implements IReportApi {
        /**
         * Shared by every instance and test, so each test clears it before acting.
         */
        static final List<String> calls = new ArrayList<>();

        public void init(Context context, InitInfo initInfo) {
            calls.add("init " + initInfo.channel);
        }

        public void setRegister(RegInfo regInfo) {
            calls.add("register " + regInfo.method + " " + regInfo.isSuccess + " " + regInfo.account);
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
        // Cleared first so an asset set from this test cannot reach the next test's activity.
        PluginGame.assets = null;
        if (game != null) {
            // Releases the SDK so the next test's init starts from scratch.
            LdSdkManger.getInstance().DoRelease(game);
        }
    }

    /** A game whose assets hold this one file, the SDK released so that the next init is fresh. */
    private Activity game(String assetPath, String xml) throws Exception {
        TestSupport.server();
        // The zip is laid out like an apk whose assets folder holds only the given file, at
        // assets/ plus assetPath.
        File apk = File.createTempFile("l8-assets", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + assetPath));
            zip.write(xml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // AssetManager has no public constructor and addAssetPath is hidden, so both are reached
        // by reflection to load the zip as an asset source.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        PluginGame.assets = assets;
        // The assets are set before the activity is built, so every asset read of the activity
        // sees the zip.
        game = Robolectric.buildActivity(PluginGame.class).setup().get();
        TestSupport.bindBall(game);
        // Released after binding the ball so the test's own init reads the new config instead of
        // state kept from an earlier test.
        LdSdkManger.getInstance().DoRelease(game);
        return game;
    }

    @Test
    public void initTakesTheSdkPluginTheConfigNamesElseTheBuiltIn() throws Exception {
        Activity activity = game("plugin/plugin_config.xml",
                "<plugins><plugin name=\"com.ld.sdk.PluginTest$Sdk\" supported=\"sdk\"/></plugins>");
        // Read before init because earlier tests may already have created instances.
        int created = Sdk.created;
        // The desc comes from Sdk.init, so the configured plugin handled init, and exactly one new
        // instance was made.
        assertEquals("0 plugin 1001", TestSupport.initSdk(activity));
        assertEquals(created + 1, Sdk.created);

        LdSdkManger.getInstance().DoRelease(activity);
        // With the config gone, init must take the built-in path: still code 0, but a different
        // desc and no new Sdk instance.
        PluginGame.assets = null;
        String answer = TestSupport.initSdk(activity);
        assertTrue(answer, answer.startsWith("0 "));
        assertNotEquals("0 plugin 1001", answer);
        assertEquals(created + 1, Sdk.created);
    }

    @Test
    public void reportPluginGetsInitOneRegistrationResumeAndPause() throws Exception {
        Activity activity = game("plugin/report_config.xml",
                "<plugins><plugin name=\"com.ld.sdk.PluginTest$Report\" supported=\"report\"/></plugins>");
        Report.calls.clear();
        // Only the code is checked; here no sdk plugin answers init.
        assertEquals("0", TestSupport.initSdk(activity).substring(0, 1));
        // Init hands the report plugin the channel 2 that both the meta-data and the LdInfo carry.
        assertEquals(List.of("init 2"), Report.calls);

        // Registered on the register page, then into the game.
        List<String[]> results = new ArrayList<>();
        LdSdkManger.getInstance().showLoginView(activity, (code, uid, name, token, desc) -> results.add(new String[]{uid}));
        // Robolectric only records the started activity, so the test builds LoginActivity itself
        // from the recorded intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity screen = LoginPages.changeAccountIfOffered(controller.get());
        RegisterTest.registerByName(screen, "l8report01");
        RegisterTest.enterGameAndAwaitLogin(screen, results);
        // Pausing the login activity gives the last "pause" entry; the "resume" entry came from
        // its setup, before registration.
        controller.pause();
        // The method 账号注册, the success flag and the account name show the plugin got the
        // registration with its result, between resume and pause.
        assertEquals(List.of("init 2", "resume", "register 账号注册 true l8report01", "pause"), Report.calls);

        // A later login of the same account is no registration.
        List<String[]> again = new ArrayList<>();
        LoginPages.loginByPassword(LoginPages.openLogin(activity, again), "l8report01", "secret12");
        TestSupport.await("second login", () -> !again.isEmpty());
        // Filtering on register entries ignores other calls the second login may add, such as
        // resume or pause.
        assertEquals(1, Report.calls.stream().filter(call -> call.startsWith("register")).count());
    }
}
