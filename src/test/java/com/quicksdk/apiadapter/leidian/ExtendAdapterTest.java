/*
 * Drives extended function 105 through the adapter for a logged-in account that has no ID card.
 * The ID card dialog it opens sets the UserInfo's realName and age flags and the JSON passed to
 * the callback, whether it is closed or submitted. Once the account holds a card, the callback
 * comes straight away.
 */
package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ld.sdk.TestSupport;
import com.quicksdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExtendAdapterTest {

    @After
    public void release() {
        AdapterHost.release();
    }

    @Test
    public void realNameOpensTheIdCardDialogAndAVerifiedAccountSkipsIt() throws Exception {
        Activity game = AdapterHost.loggedIn("l8real01", "");
        UserInfo user = AdapterHost.user;
        List<JSONObject> results = new ArrayList<>();
        assertTrue(ExtendAdapter.getInstance().isFunctionSupported(105));

        // Closed without an ID card: not real-named.
        ExtendAdapter.getInstance().callFunction(game, 105);
        // Closing the dialog leaves both flags at "0", as a login without a card reports them.
        ShadowDialog.getLatestDialog().findViewById(TestSupport.id("close_dialog_img")).performClick();
        assertEquals("0", user.getRealName());
        assertEquals("0", user.getAge());

        // An adult's ID card: real-named, 18.
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(game, 105, results::add);
        // The callback variant opens the same dialog but also hands the callback a JSONObject with
        // realName, age and uid.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(TestSupport.id("ld_login_account_verify_name"))).setText("测试");
        ((EditText) dialog.findViewById(TestSupport.id("ld_login_account_verify_id_card"))).setText("110101199001011237");
        dialog.findViewById(TestSupport.id("ld_login_account_verify_submit")).performClick();
        TestSupport.await("verified", () -> results.size() == 1);
        assertEquals(true, results.get(0).getBoolean("realName"));
        // The age reads 18 for this card, as an adult card's login does, not the years since the
        // card's birth date.
        assertEquals(18, results.get(0).getInt("age"));
        assertEquals(user.getUID(), results.get(0).getString("uid"));
        assertEquals("1", user.getRealName());
        assertEquals("18", user.getAge());
        assertEquals("110101199001011237", TestSupport.server().accountByName("l8real01").cardId);

        // Now verified, the callback comes at once, without a dialog.
        ExtendAdapter.getInstance().callFunctionWithParamsCallBack(game, 105, results::add);
        // No new dialog: the latest one is still the dialog submitted above, and the second result
        // is already there without any await.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, results.size());
        assertEquals(true, results.get(1).getBoolean("realName"));
        assertEquals(18, results.get(1).getInt("age"));
    }
}
