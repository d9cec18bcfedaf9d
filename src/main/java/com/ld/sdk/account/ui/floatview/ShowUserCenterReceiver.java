/*
 * Receives the show-user-center broadcast and, after a short delay on the main thread, runs a
 * PaymentTask built from the intent and context it received.
 */
package com.ld.sdk.account.ui.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

class ShowUserCenterReceiver extends BroadcastReceiver {

  final FlyingBallService service;
  ShowUserCenterReceiver(FlyingBallService service) {
    this.service = service;
  }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        PaymentTask task = new PaymentTask(this, intent, context);
        // PaymentTask shows toasts and UI, so it is posted to the main looper; the 400 ms delay
        // runs it after onReceive has returned.
        handler.postDelayed(task, 400L);
    }
}
