package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ld.sdk.AccountManager;

/**
 * Floating-ball controller. init binds FlyingBallService, which hosts the ball view; the other
 * calls are passed on to the service once it is connected.
 */
public class FlyingBall {
    private static FlyingBall instance;

    FlyingBallService flyingBallService;
    Context mContext;
    private FlyingBallConnection connection;

    private FlyingBall() {
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized FlyingBall getInstance() {
        if (instance == null) {
            instance = new FlyingBall();
        }
        return instance;
    }

    /**
     * Binds the service through the application context, so the binding outlives the activity;
     * a later call with another activity only hands the new activity to the service.
     */
    public void init(Activity activity) {
        // The latest activity is kept, and destroy reaches the application context through it.
        mContext = activity;
        // Only the first call binds. Until the service is connected, later calls only record the
        // activity.
        if (connection == null) {
            connection = new FlyingBallConnection(this);
            Context appContext = activity.getApplicationContext();
            appContext.bindService(new Intent(appContext, FlyingBallService.class), connection, Context.BIND_AUTO_CREATE);
        } else if (flyingBallService != null) {
            flyingBallService.setContext(activity);
        }
    }

    /**
     * Shows the whole ball on the activity's window and refreshes its red dot. Does nothing until
     * the service is connected.
     */
    public void displayFull(Activity activity) {
        mContext = activity;
        if (flyingBallService == null) {
            return;
        }
        // The activity is handed over before show(), so the ball is added to this activity's
        // window and not the previous one.
        flyingBallService.attach(activity);
        flyingBallService.setContext(activity);
        flyingBallService.show();
        flyingBallService.reset();
        refreshFlags();
    }

    public void disappear() {
        if (flyingBallService != null) {
            flyingBallService.hide();
        }
    }

    public void destroy() {
        if (flyingBallService != null) {
            flyingBallService.release();
        }
        if (connection != null && mContext != null) {
            // Unbound through the application context, the same one used to bind.
            mContext.getApplicationContext().unbindService(connection);
        }
        // Cleared so that a later init binds afresh.
        connection = null;
        flyingBallService = null;
    }

    /**
     * The account dot follows the missing real name at once; the mail dot is set by MsgSetListener
     * only when the message ids differ from those last seen on the message page.
     */
    private void refreshFlags() {
        boolean accountFlag = AccountManager.getInstance().isRealNameEmpty();
        flyingBallService.updateFlags(false, accountFlag);
        AccountManager.getInstance().fetchMsgList(new MsgSetListener(this, true, accountFlag));
    }
}
