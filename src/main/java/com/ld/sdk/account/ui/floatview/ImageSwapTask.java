/*
 * Timer task that posts message code 1 to the float ball's handler, which restores the normal ball
 * and mark images at full opacity on the handler's thread.
 */
package com.ld.sdk.account.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class ImageSwapTask extends TimerTask {
    final FloatBallView floatBallView;

    ImageSwapTask(FloatBallView floatBallView) {
        this.floatBallView = floatBallView;
    }

    @Override
    public void run() {
        Message message = this.floatBallView.handler.obtainMessage();
        message.what = 1;
        this.floatBallView.handler.sendMessage(message);
    }
}
