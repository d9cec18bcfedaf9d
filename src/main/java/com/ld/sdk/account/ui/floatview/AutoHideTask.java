/*
 * Timer task that hands an auto-hide request, message code 2, to the float ball's handler, so the
 * hide runs on the handler's looper thread rather than the timer thread.
 */
package com.ld.sdk.account.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class AutoHideTask
        extends TimerTask {
    final FloatBallView floatBallView;

    AutoHideTask(FloatBallView floatBallView) {
        this.floatBallView = floatBallView;
    }

    @Override
    public void run() {
        Message message = this.floatBallView.handler.obtainMessage();
        message.what = 2;
        this.floatBallView.handler.sendMessage(message);
    }
}
