/*
 * Checks the exit dialog end to end on a started game: tapping the view with id "exit" must report
 * code 0, and tapping "kkk_dialog_close" on a second dialog must report 1, both through the
 * listener passed to showExitView.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitViewTest {

    @Test
    public void exitDialogReportsQuitAndContinue() {
        Activity activity = TestSupport.startGame();
        List<Integer> codes = new ArrayList<>();

        LdSdkManger.getInstance().showExitView(activity, (code, desc) -> codes.add(code));
        // The latest dialog is the one showExitView just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(TestSupport.id("exit")).performClick();
        // The code can arrive after the click's queued work runs, so the main looper is run until
        // it is there.
        TestSupport.await("quit", () -> codes.size() == 1);

        LdSdkManger.getInstance().showExitView(activity, (code, desc) -> codes.add(code));
        ShadowDialog.getLatestDialog().findViewById(TestSupport.id("kkk_dialog_close")).performClick();
        TestSupport.await("continue", () -> codes.size() == 2);

        assertEquals(List.of(0, 1), codes);
    }
}
