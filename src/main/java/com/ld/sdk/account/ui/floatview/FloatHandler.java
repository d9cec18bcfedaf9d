/*
 * Carries out the codes posted by the two timer tasks on the looper this handler was built with.
 * Code 2 moves the ball to the screen edge and then runs the after-hide step. Code 1 puts back the
 * normal ball and mark images at full opacity.
 */
package com.ld.sdk.account.ui.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FloatHandler extends Handler {
        final FloatBallView owner;

        FloatHandler(FloatBallView owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 2) {
                // Both branches act only while the view is showing, so a message that arrives
                // after a hide is dropped.
                if (this.owner.showing) {
                    this.owner.hideToEdge(true, false);
                    this.owner.afterAutoHide();
                }
            } else if (message.what == 1 && this.owner.showing) {
                // restore the normal, fully opaque ball
                this.owner.ballImageView.setImageBitmap(this.owner.ballBitmap);
                this.owner.markImageView.setImageBitmap(this.owner.markBitmap);
                this.owner.layoutParams.alpha = 1.0F;
                // A new alpha on the params takes effect only once the window manager is handed
                // them again.
                this.owner.windowManager.updateViewLayout(this.owner, this.owner.layoutParams);
            }
            super.handleMessage(message);
        }
    }
