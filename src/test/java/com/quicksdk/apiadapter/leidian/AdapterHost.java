package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.account.ui.stackview.BaseView;
import com.ld.sdk.login.LoginPages;
import com.ld.sdk.standin.StandInServer;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part for the adapter tests: config values, notifiers that note what they get, a game activity. */
final class AdapterHost {
    /** What the notifiers received, in order; a login notes the user's flags as they were when it came. */
    static final List<String> reports = new ArrayList<>();
    static UserInfo user;
    /** The ball's service, bound for the game activity of the last start(). */
    static FlyingBallService ball;
    static Activity game;

    private AdapterHost() {
    }

    /** A game activity created by the host, the SDK released so that the next init is fresh. */
    static Activity start() {
        TestSupport.server();
        AppConfig config = AppConfig.getInstance();
        config.put("game_id", "1001");
        config.put("channel_id", "2");
        config.put("sun_channel_id", "3");
        config.put("app_secret", "secret");
        config.put("quicksdk_channel_name", "leidian");
        // Cleared so that report indexes count from this start: 0 is init, 1 is login.
        reports.clear();
        user = null;
        QuickSDK sdk = QuickSDK.getInstance();
        // Notifiers are set before any adapter call, so no report is lost.
        sdk.setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                reports.add("init success");
            }

            public void onFailed(String message, String trace) {
                reports.add("init failed " + message);
            }
        });
        sdk.setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
                reports.add("login " + userInfo.getUserName() + " realName=" + userInfo.getRealName() + " age=" + userInfo.getAge());
            }

            public void onCancel() {
                reports.add("login cancel");
            }

            public void onFailed(String message, String trace) {
                reports.add("login failed " + message);
            }
        });
        sdk.setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() {
                reports.add("logout success");
            }

            public void onFailed(String message, String trace) {
                reports.add("logout failed " + message);
            }
        });
        sdk.setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                reports.add("exit success");
            }

            public void onFailed(String message, String trace) {
                reports.add("exit failed " + message);
            }
        });
        sdk.setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                reports.add("pay success " + cpOrderID);
            }

            public void onCancel(String cpOrderID) {
                reports.add("pay cancel " + cpOrderID);
            }

            public void onFailed(String cpOrderID, String message, String trace) {
                reports.add("pay failed " + cpOrderID + " " + message);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ball = TestSupport.bindBall(game);
        ActivityAdapter.getInstance().onApplicationInit(app);
        ActivityAdapter.getInstance().onCreate(game);
        // Released after onCreate, so the test's own init is the first one the notifiers see.
        LdSdkManger.getInstance().DoRelease(game);
        AdapterHost.game = game;
        return game;
    }

    /**
     * The host destroys the game activity, which releases the SDK; run after each test, since the
     * ball's service belongs to the test's application.
     */
    static void release() {
        // A no-op when nothing was started. game is set back to null, so a second call does not
        // destroy the activity twice.
        if (game != null) {
            ActivityAdapter.getInstance().onDestroy(game);
            game = null;
        }
    }

    /** Waits for the next report after the first `seen` ones and returns it. */
    static String report(int seen) {
        // seen is how many reports came before. For example, after init and login there are 2, so
        // report(2) waits for the third.
        TestSupport.await("report " + (seen + 1), () -> reports.size() > seen);
        return reports.get(seen);
    }

    static void init(Activity game) {
        // The count is taken before the call, so a report added during init is not mistaken for an
        // earlier one.
        int seen = reports.size();
        SdkAdapter.getInstance().init(game);
        assertEquals("init success", report(seen));
    }

    /** UserAdapter.login; returns the login screen it opens. */
    static LoginActivity openLogin(Activity game) {
        UserAdapter.getInstance().login(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is built from the intent UserAdapter started, after checking that the
        // intent names LoginActivity.
        return LoginPages.changeAccountIfOffered(Robolectric.buildActivity(LoginActivity.class, intent).setup().get());
    }

    /** Registers the name at the stand-in (when it is new) and gives the account this ID card ("" for none). */
    static StandInServer.Account account(String name, String cardId) {
        StandInServer server = TestSupport.server();
        // Registers only on the first call, so the same name can be reused. Unlike the fixture's
        // login, the registration code is not checked here.
        if (server.accountByName(name) == null) {
            AccountInfo info = new AccountInfo();
            info.userName = name;
            info.password = "secret12";
            info.confirmNewPwd = "secret12";
            AtomicBoolean done = new AtomicBoolean();
            new AccountApiImpl().accountReg(info, (code, msg) -> done.set(true));
            TestSupport.await("register " + name, done::get);
        }
        StandInServer.Account account = server.accountByName(name);
        // Overwritten on every call: an empty cardId gives an empty realName, any other gives 测试.
        account.cardId = cardId;
        account.realName = cardId.isEmpty() ? "" : "测试";
        return account;
    }

    /**
     * Logs in on the login screen as its pages do: the facade's login, its result handed to the
     * page's handling. Returns the login notifier's report.
     */
    static String login(LoginActivity screen, String name) {
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = "secret12";
        // The count is taken before the login call, so a report that comes during the call still
        // counts as the next one.
        int seen = reports.size();
        AccountManager.getInstance().loginWithVerify(screen, info,
                (code, msg, session) -> new BaseView(screen).handleLoginResult(screen, 0, code, msg, session, screen));
        return report(seen);
    }

    /** Start, init and a login of the name with this ID card, all through the adapter. */
    static Activity loggedIn(String name, String cardId) {
        Activity game = start();
        init(game);
        account(name, cardId);
        // Afterwards reports holds init success at index 0 and the login at index 1.
        assertTrue(login(openLogin(game), name).startsWith("login " + name));
        return game;
    }
}
