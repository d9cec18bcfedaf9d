package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ld.sdk.TestSupport;
import com.ld.sdk.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {

    @After
    public void release() {
        AdapterHost.release();
    }

    @Test
    public void initReportsFailureWhenTheStandInRefusesAndSuccessWhenItAnswers() throws Exception {
        Activity game = AdapterHost.start();
        // As at a fresh app start, the account layer holds no init answer yet.
        Field answer = com.ld.sdk.account.api.AccountManager.class.getDeclaredField("initResult");
        answer.setAccessible(true);
        answer.set(com.ld.sdk.account.api.AccountManager.getInstance(), null);
        StandInServer server = TestSupport.server();
        server.initOk = false;
        try {
            SdkAdapter.getInstance().init(game);
            assertEquals("init failed 初始化返回--code: 1 ,desc: " + server.initFailInfo, AdapterHost.report(0));
        } finally {
            server.initOk = true;
        }

        AdapterHost.init(AdapterHost.start());
    }

    @Test
    public void exitDialogReportsQuitOnlyAsSuccess() {
        Activity game = AdapterHost.start();
        AdapterHost.init(game);

        SdkAdapter.getInstance().exit(game);
        // The close icon must report nothing: the exact list checked below holds no exit failure.
        ShadowDialog.getLatestDialog().findViewById(TestSupport.id("kkk_dialog_close")).performClick();
        SdkAdapter.getInstance().exit(game);
        ShadowDialog.getLatestDialog().findViewById(TestSupport.id("exit")).performClick();

        assertEquals("exit success", AdapterHost.report(1));
        assertEquals(List.of("init success", "exit success"), AdapterHost.reports);
    }
}
