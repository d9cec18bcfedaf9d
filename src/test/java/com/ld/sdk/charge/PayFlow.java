package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.TestSupport;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowDialog;

/** A logged-in game and the charge dialog, for the payment tests. */
final class PayFlow {
    final Activity activity;
    final StandInServer server;
    final StandInServer.Account account;
    /** PayCallback codes in order. */
    final List<Integer> codes = new ArrayList<>();

    /** Registers the account on the stand-in and logs in as the login page does. */
    PayFlow(String name) {
        activity = TestSupport.startGame();
        server = TestSupport.server();
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = "secret12";
        info.confirmNewPwd = "secret12";
        // Registration answers through a callback, so its code is awaited before the account is
        // looked up on the server.
        AtomicReference<Integer> reg = new AtomicReference<>();
        new AccountApiImpl().accountReg(info, (c, msg) -> reg.set(c));
        TestSupport.await("register", () -> reg.get() != null);
        account = server.accountByName(name);
        AtomicReference<Integer> login = new AtomicReference<>();
        // showLoginView comes first so that its callback is the one that receives the login
        // result. The await below waits on it.
        LdSdkManger.getInstance().showLoginView(activity, (code, uid, time, sign, msg) -> login.set(code));
        AccountManager.getInstance().loginWithVerify(activity, info,
                (code, msg, session) -> AccountManager.getInstance().onLoginResult(code, msg, session));
        TestSupport.await("login", () -> login.get() != null);
        // Code 0 is a successful login. Every payment test depends on it.
        assertEquals(0, (int) login.get());
    }

    /**
     * Releases the SDK as a game does when it closes, so the ball's receiver registered in this
     * test's application is gone before the next test starts a game.
     */
    static void release() {
        LdSdkManger.getInstance().DoRelease(org.robolectric.RuntimeEnvironment.getApplication());
    }

    static LdPayInfo payInfo(String orderId, String amount) {
        LdPayInfo info = new LdPayInfo();
        info.orderId = orderId;
        info.amount = amount;
        info.productId = "p1";
        info.productName = "60 gems";
        info.productDesc = "gems";
        info.roleId = "r1";
        info.roleName = "hero";
        info.serverId = "s1";
        info.serverName = "one";
        return info;
    }

    /** Opens the pay screen through the SDK and waits for its charge dialog, not an earlier one still showing. */
    Dialog showCharge(LdPayInfo info) {
        // The dialog showing before the call is captured, so the wait cannot be satisfied by it.
        Dialog earlier = ShadowDialog.getLatestDialog();
        LdSdkManger.getInstance().showChargeView(activity, info, (code, orderId, name, price, msg) -> codes.add(code));
        TestSupport.await("a new dialog", () -> ShadowDialog.getLatestDialog() != earlier);
        return awaitCharge();
    }

    static Dialog awaitCharge() {
        TestSupport.await("charge dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Both views are required. A dialog with another page, such as a message or the
            // real-name check, does not count as the charge dialog.
            return d != null && d.isShowing() && d.findViewById(TestSupport.id("charge_content")) != null
                    && d.findViewById(TestSupport.id("cashcoupon_pay")) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(TestSupport.id(id))).getText().toString();
    }

    static View view(Dialog dialog, String id) {
        return dialog.findViewById(TestSupport.id(id));
    }

    static GridView ways(Dialog dialog) {
        return (GridView) view(dialog, "listView");
    }

    /** Clicks the pay way as the player does, on its cell of the grid. */
    static void chooseWay(Dialog dialog, int payType) {
        GridView grid = ways(dialog);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are matched by pay type, not by position, because init decides which ways
            // appear and in what order.
            if ((Integer) grid.getAdapter().getItem(i) == payType) {
                // getView builds the cell for that position. Clicking it acts as the player's tap
                // on that way.
                grid.getAdapter().getView(i, null, grid).performClick();
                return;
            }
        }
        // Fails the test when the way is not offered.
        throw new AssertionError("no pay way " + payType);
    }

    void awaitCode(int size) {
        // Waits for at least size codes. Callers then assert the exact list, so extra codes still
        // fail the test.
        TestSupport.await("pay callback", () -> codes.size() >= size);
    }
}
