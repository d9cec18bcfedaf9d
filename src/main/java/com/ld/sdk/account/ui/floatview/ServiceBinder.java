/*
 * Binder handed out by FlyingBallService.onBind, so a client in the same process can reach the
 * service object directly.
 */
package com.ld.sdk.account.ui.floatview;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final FlyingBallService service;

    public ServiceBinder(FlyingBallService service) {
        this.service = service;
    }

    FlyingBallService getService() {
        return this.service;
    }
}
