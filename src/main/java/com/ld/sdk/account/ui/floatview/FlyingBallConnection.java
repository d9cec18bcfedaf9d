/*
 * Connects a FlyingBall to its service. On connect it unwraps the in-process binder, stores the
 * service on the owner and passes it the owner's context. On disconnect it clears that field, so
 * callers that check for null skip the service.
 */
package com.ld.sdk.account.ui.floatview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class FlyingBallConnection implements ServiceConnection {
    final FlyingBall owner;

    FlyingBallConnection(FlyingBall owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for the ServiceBinder returned by FlyingBallService.onBind, which
        // needs the service to run in the same process.
        owner.flyingBallService = ((ServiceBinder) service).getService();
        owner.flyingBallService.setContext(owner.mContext);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.flyingBallService = null;
    }
}
