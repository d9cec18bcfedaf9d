package com.ld.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ld.sdk.TestSupport;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private final IAccountApi api = new AccountApiImpl();
    private StandInServer server;

    @Before
    public void initAgainstStandIn() {
        server = TestSupport.server();
        InitInfo initInfo = new InitInfo();
        initInfo.appSecret = "secret";
        AtomicReference<Integer> code = new AtomicReference<>();
        api.init(RuntimeEnvironment.getApplication(), initInfo, (c, msg) -> code.set(c));
        TestSupport.await("init", () -> code.get() != null);
        assertEquals(1000, (int) code.get());
        assertTrue(api.isInit());
    }

    private int call(java.util.function.Consumer<com.ld.sdk.account.listener.RequestListener> request) {
        AtomicReference<Integer> code = new AtomicReference<>();
        request.accept((c, msg) -> code.set(c));
        TestSupport.await("answer", () -> code.get() != null);
        return code.get();
    }

    private AccountInfo account(String name, String password) {
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = password;
        info.confirmNewPwd = password;
        return info;
    }

    private Object[] login(AccountInfo info) {
        AtomicReference<Object[]> result = new AtomicReference<>();
        api.login(info, (code, msg, session) -> result.set(new Object[]{code, msg, session}), (n, u, m) -> { });
        TestSupport.await("login", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void registerByNameThenLoginAndTakenName() {
        assertEquals(1000, call(l -> api.accountReg(account("player01", "secret12"), l)));
        assertEquals(1001, call(l -> api.accountReg(account("player01", "secret12"), l)));

        Object[] result = login(account("player01", "secret12"));
        assertEquals(1000, result[0]);
        assertTrue(api.isLogin());
        Session session = api.getCurSession();
        assertEquals("player01", session.userName);
        assertEquals(server.accountByName("player01").uid, session.sessionId);
    }

    @Test
    public void loginOfUnknownNameIsRefusedWithTheServersText() {
        Object[] result = login(account("nobody99", "secret12"));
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
        info.verifyCode = code.equals("000000") ? "111111" : "000000";
        assertEquals(1001, call(l -> api.phoneReg(info, l)));
        info.verifyCode = code;
        assertEquals(1000, call(l -> api.phoneReg(info, l)));
        assertNotNull(server.accountByName(phone));
    }

    @Test
    public void findPasswordWithSmsCodeThenLogin() {
        assertEquals(1000, call(l -> api.accountReg(account("player02", "secret12"), l)));
        String phone = "13800000002";
        server.accountByName("player02").phone = phone;
        assertEquals(1000, call(l -> api.waitCode(phone, VerifyCodeType.TYPE_FIND_PASSWORD_CODE, l)));
        AccountInfo info = account(null, "newpass12");
        info.phone = phone;
        info.verifyCode = server.lastSmsCode(phone);
        assertEquals(1000, call(l -> api.findPassword(info, l)));
        assertEquals(1000, login(account("player02", "newpass12"))[0]);
    }

    @Test
    public void avatarUploadStoresTheImage() throws Exception {
        assertEquals(1000, call(l -> api.accountReg(account("player03", "secret12"), l)));
        assertEquals(1000, login(account("player03", "secret12"))[0]);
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
        assertTrue(url, url.startsWith(server.url("/store/")));
        assertNotNull(server.object(url.substring(server.url("/store/").length())));
    }
}
