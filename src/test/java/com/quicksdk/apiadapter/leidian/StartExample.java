package com.quicksdk.apiadapter.leidian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.standin.StandInServer;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host framework's part against the stand-in server: config, notifiers, a game activity,
 * then the adapter calls a host makes at start. The rest is left to the screens.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.quicksdk.apiadapter.leidian.StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * JUnitCore runs the class under its RobolectricTestRunner, so the Android classes work even
     * from a plain main. The exit status is 0 only when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // The stand-in server, the SDK's URLs pointed at it, and the game's ids in the app meta-data.
        StandInServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();

        AppConfig config = AppConfig.getInstance();
        config.put("game_id", "1001");
        config.put("channel_id", "2");
        config.put("sun_channel_id", "3");
        config.put("app_secret", "secret");
        config.put("quicksdk_channel_name", "leidian");

        // Init reports are collected so the code can wait on them. Login outcomes are only
        // printed, since the login is left to the screens and may never come.
        final List<String> reports = new ArrayList<>();
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                reports.add("init: success");
            }

            public void onFailed(String message, String trace) {
                reports.add("init: failed " + message);
            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) {
                System.out.println("login: success uid=" + user.getUID() + " name=" + user.getUserName());
            }

            public void onCancel() {
                System.out.println("login: cancel");
            }

            public void onFailed(String message, String trace) {
                System.out.println("login: failed " + message);
            }
        });

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.bindBall(game);
        ActivityAdapter.getInstance().onApplicationInit(app);
        ActivityAdapter.getInstance().onCreate(game);
        ActivityAdapter.getInstance().onResume(game);
        // The init report can arrive after the call returns, so the next line waits for the first
        // report instead of reading it at once.
        SdkAdapter.getInstance().init(game);
        TestSupport.await("init", () -> !reports.isEmpty());
        System.out.println(reports.get(0));

        UserAdapter.getInstance().login(game);
        // Peek leaves the intent queued, so get on the next line can still take it.
        TestSupport.await("login screen", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        System.out.println("login screen started: " + intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("login screen shows: " + texts);
        server.stop();
    }

    /**
     * Walks the view tree depth first and adds each visible TextView's text, or its hint when the
     * text is empty. An invisible or gone view is skipped together with all of its children.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // String.valueOf of a null hint gives "null", which the next check drops along with
            // empty strings. So a TextView with no text and no hint adds nothing, and neither does
            // one whose text is literally "null".
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.equals("null") && !shown.isEmpty()) {
                texts.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
