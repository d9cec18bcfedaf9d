/*
 * Drives the account API end to end against the StandInServer from TestSupport. Each test starts
 * from a fresh init, sends requests through helpers that block until the listener fires, and then
 * checks both the codes and the server's own account records. Success is compared with 1000, and a
 * refused registration or SMS code with 1001. Other tests call the reply parsers directly on
 * hand-written JSON, race a task against the TaskExecutor's emptying queue by hooking the log
 * stream, and save a user into a content provider that can be made to give no answer.
 */
package com.ld.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.ld.sdk.TestSupport;
import com.ld.sdk.account.api.TaskExecutor;
import com.ld.sdk.account.api.result.AccountMsgResult;
import com.ld.sdk.account.api.result.LoginResult;
import com.ld.sdk.account.api.result.RegisterResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.account.utils.SharedUserStore;
import com.ld.sdk.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own AccountApiImpl,
     * and initAgainstStandIn initialises it before the test body runs.
     */
    private final IAccountApi api = new AccountApiImpl();
    private StandInServer server;

    /**
     * Initialises the API with only appSecret set and blocks until the init listener reports. Any
     * code other than 1000 fails every test in the class before its body runs.
     */
    @Before
    public void initAgainstStandIn() {
        server = TestSupport.server();
        InitInfo initInfo = new InitInfo();
        initInfo.appSecret = "secret";
        // Null stands for "no answer yet", which is what the await polls on; the atomic reference
        // makes a code set from another thread visible to the test thread.
        AtomicReference<Integer> code = new AtomicReference<>();
        api.init(RuntimeEnvironment.getApplication(), initInfo, (c, msg) -> code.set(c));
        TestSupport.await("init", () -> code.get() != null);
        assertEquals(1000, (int) code.get());
        assertTrue(api.isInit());
    }

    /**
     * Turns a callback-style request into a blocking call: the consumer receives a listener that
     * stores the code, and the method waits until the code is set. The message is dropped.
     */
    private int call(java.util.function.Consumer<com.ld.sdk.account.listener.RequestListener> request) {
        AtomicReference<Integer> code = new AtomicReference<>();
        request.accept((c, msg) -> code.set(c));
        TestSupport.await("answer", () -> code.get() != null);
        return code.get();
    }

    /**
     * confirmNewPwd repeats the password so the two always match; the name may be null for
     * phone-based requests.
     */
    private AccountInfo account(String name, String password) {
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = password;
        info.confirmNewPwd = password;
        return info;
    }

    /**
     * Returns code, message and session in that order, so callers read index 0 for the code and
     * index 1 for the text. The third listener passed to login does nothing.
     */
    private Object[] login(AccountInfo info) {
        AtomicReference<Object[]> result = new AtomicReference<>();
        api.login(info, (code, msg, session) -> result.set(new Object[]{code, msg, session}), (n, u, m) -> { });
        TestSupport.await("login", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void registerByNameThenLoginAndTakenName() {
        // The second registration of the same name must be refused with 1001, which shows the
        // server kept the first account.
        assertEquals(1000, call(l -> api.accountReg(account("player01", "secret12"), l)));
        assertEquals(1001, call(l -> api.accountReg(account("player01", "secret12"), l)));

        Object[] result = login(account("player01", "secret12"));
        assertEquals(1000, result[0]);
        assertTrue(api.isLogin());
        Session session = api.getCurSession();
        assertEquals("player01", session.userName);
        // The session id must be the server's uid for that name.
        assertEquals(server.accountByName("player01").uid, session.sessionId);
    }

    @Test
    public void loginOfUnknownNameIsRefusedWithTheServersText() {
        Object[] result = login(account("nobody99", "secret12"));
        // Only checks that the code is not success and the message is non-empty, so any refusal
        // code the server chooses passes.
        assertTrue((int) result[0] != 1000);
        assertTrue(((String) result[1]).length() > 0);
    }

    @Test
    public void registerByPhoneChecksTheSmsCode() {
        String phone = "13800000001";
        assertEquals(1000, call(l -> api.waitCode(phone, VerifyCodeType.TYPE_PHONE_REGISTER_CODE, l)));
        AccountInfo info = account(null, "secret12");
        info.phone = phone;
        String code = server.lastSmsCode(phone);
        // Picks a code that surely differs from the real one: if the server sent 000000 the test
        // tries 111111, otherwise it tries 000000, so the first phoneReg must fail with 1001.
        info.verifyCode = code.equals("000000") ? "111111" : "000000";
        assertEquals(1001, call(l -> api.phoneReg(info, l)));
        info.verifyCode = code;
        assertEquals(1000, call(l -> api.phoneReg(info, l)));
        // A phone registration creates an account whose name is the phone number.
        assertNotNull(server.accountByName(phone));
    }

    @Test
    public void findPasswordWithSmsCodeThenLogin() {
        assertEquals(1000, call(l -> api.accountReg(account("player02", "secret12"), l)));
        String phone = "13800000002";
        // Sets the phone directly on the server's account record so the find-password SMS for that
        // number belongs to player02.
        server.accountByName("player02").phone = phone;
        assertEquals(1000, call(l -> api.waitCode(phone, VerifyCodeType.TYPE_FIND_PASSWORD_CODE, l)));
        AccountInfo info = account(null, "newpass12");
        info.phone = phone;
        info.verifyCode = server.lastSmsCode(phone);
        assertEquals(1000, call(l -> api.findPassword(info, l)));
        // A login that succeeds with the new password shows that findPassword replaced the stored
        // one.
        assertEquals(1000, login(account("player02", "newpass12"))[0]);
    }

    @Test
    public void avatarUploadStoresTheImage() throws Exception {
        assertEquals(1000, call(l -> api.accountReg(account("player03", "secret12"), l)));
        assertEquals(1000, login(account("player03", "secret12"))[0]);
        // Writes a 64×64 solid blue PNG at full quality into the app's cache directory, so the
        // upload reads a real image file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<Object[]> result = new AtomicReference<>();
        api.onAvatarImageUpload(file.getPath(), null, (code, url) -> result.set(new Object[]{code, url}));
        TestSupport.await("upload", () -> result.get() != null);
        assertEquals(1000, result.get()[0]);
        String url = server.accountByName("player03").portrait;
        // The portrait URL must lie under the server's /store/ path, and the part after that
        // prefix must name an object the server actually holds.
        assertTrue(url, url.startsWith(server.url("/store/")));
        assertNotNull(server.object(url.substring(server.url("/store/").length())));
    }

    @Test
    public void loginRepliesWithoutHasPhoneOrTypeAreParsed() {
        // A login reply with type 1 but no hasPhone field still parses to status 1, and a reply
        // holding only info parses to -1. A user-centre reply with empty lists gives 1, and an
        // empty object gives a message list of type 0.
        String login = "{\"login\":{\"type\":\"1\",\"uid\":\"9\",\"token\":\"t\",\"vipLevel\":\"0\",\"charge_total_amount\":\"0\"}}";
        assertEquals(1, LoginResult.parse(login).status);
        assertEquals(-1, LoginResult.parse("{\"login\":{\"info\":\"busy\"}}").status);
        assertEquals(1, AccountData.parseJson("{\"usercenter\":{\"type\":\"1\",\"coupon_list\":[],\"order_list\":[],\"package_list\":[]}}").status);
        assertEquals(0, AccountMsgResult.parseMsgList("{}", false).type);
    }

    @Test
    public void registerRepliesWithoutTypeAreExceptions() {
        String reply = "{\"register\":{\"info\":\"busy\"}}";
        // Each of the three register parsers must give -1 for a reply that carries info but no
        // type.
        assertEquals(-1, RegisterResult.parse(reply).status);
        assertEquals(-1, RegisterResult.parseRegisterCredentials(reply, "player07", "secret12").status);
        assertEquals(-1, RegisterResult.parseLoginCredentials(reply, "player07", "secret12").status);
    }

    @Test
    public void aTaskQueuedAsTheQueueEmptiesRunsOnce() throws InterruptedException {
        AtomicInteger runs = new AtomicInteger();
        // The flag makes sure only the first log line ending in "--> 0" queues the extra task,
        // even if such a line is logged again.
        AtomicBoolean added = new AtomicBoolean();
        // Turns on the Logger output that the hook below listens to; the finally block turns it
        // off again.
        Logger.DEBUG = true;
        // The runner logs the queue's size after each task; the task is added at that moment.
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                if (line.endsWith("--> 0") && added.compareAndSet(false, true)) {
                    // The task is queued from inside the logging call, at the moment the runner
                    // reports an empty queue.
                    TaskExecutor.getInstance().execute(runs::incrementAndGet);
                }
            }
        };
        try {
            // An empty task starts the runner, which then logs its queue size when the task
            // finishes.
            TaskExecutor.getInstance().execute(() -> { });
            TestSupport.await("the added task", () -> runs.get() > 0);
            // The extra pause leaves time for a second run to appear. Exactly one run means the
            // task was neither lost nor run twice.
            Thread.sleep(300);
            assertEquals(1, runs.get());
        } finally {
            Logger.DEBUG = false;
            // Restores the defaults so later tests neither log nor trigger the hook.
            ShadowLog.stream = null;
        }
    }

    /** The helper app's shared account store; while busy a read gets no answer. */
    public static class SharedStore extends ContentProvider {
        /**
         * The JSON list that is the store's single value, returned under "user_info".
         */
        String users = "";
        /**
         * When true, call returns null, like a provider that cannot answer; a write still replaces
         * users.
         */
        boolean busy;

        /**
         * The bundle is filled before a write replaces users, so a write answers with the old
         * list.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle bundle = new Bundle();
            bundle.putString("user_info", users);
            if (method.equals("write")) {
                users = arg;
            }
            return busy ? null : bundle;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void savingAUserWhileTheSharedStoreCantBeReadKeepsItsList() {
        // Registers the provider under the authority this test expects SharedUserStore to call, so
        // those calls land in this instance.
        SharedStore store = Robolectric.buildContentProvider(SharedStore.class).create("com.android.flysilkworm.app.shared").get();
        store.users = "{\"list\":[{\"userName\":\"player04\"},{\"userName\":\"player05\"}]}";
        PublicUserInfo user = new PublicUserInfo();
        user.username = "player06";
        // While busy, saveUser's read gets null. The next assertion passes only if that save left
        // a list still holding player04 and player05.
        store.busy = true;
        SharedUserStore.saveUser(RuntimeEnvironment.getApplication(), user);
        store.busy = false;
        assertTrue(store.users, store.users.contains("player04") && store.users.contains("player05"));
        // Once the store answers, saveUser must report true and the list must hold player06 next
        // to player05; player04 is not checked here.
        assertTrue(SharedUserStore.saveUser(RuntimeEnvironment.getApplication(), user));
        assertTrue(store.users, store.users.contains("player05") && store.users.contains("player06"));
    }
}
