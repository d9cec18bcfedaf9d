/*
 * Service that owns one float ball view and a receiver for the show-user-center broadcast, and
 * forwards show, hide, flag and reset calls to the view. attach must run first; until then show,
 * hide, setContext, updateFlags and reset do nothing. release removes the view and the receiver
 * together. onDestroy calls release, so both go when the service ends.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

public class FlyingBallService extends Service {
    private FloatBallView floatView = null;

    private ShowUserCenterReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    //设定该服务属于的activity
    public void attach(Activity activity){
        // Only the first attach builds the view; later calls with another activity keep it and
        // rely on setContext to switch the context.
        if(floatView == null){
            floatView = new FloatBallView(activity);
        }
        // This check keeps a repeated attach from registering a second receiver.
        if (receiver == null){
            registerUserCenterReceiver();
        }
    }


    private void registerUserCenterReceiver() {
        receiver = new ShowUserCenterReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ld.show_user_center");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, this flag keeps broadcasts from other apps away from the
            // receiver.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 only holders of the app's own signature permission may send it.
            registerReceiver(receiver, filter, getPackageName() + ".permission.SHOW_USER_CENTER", null);
        }
    }

    //再次绑定时调用
    public void setContext(Context context){
        if(floatView != null){
            floatView.setContext(context);
        }
    }

    public void show(){
        if(floatView != null){
            floatView.show();
        }
    }

    public void hide(){
        if(floatView != null){
            floatView.hide();
        }
    }


    public void release(){
        if(floatView != null){
            floatView.release();
            // Unregistering happens only when a view exists, since attach creates both.
            if (receiver != null){
                unregisterReceiver(receiver);
            }
            // With both fields null after release, a later attach builds a fresh view and
            // receiver.
            receiver = null;
            floatView = null;
        }
    }

    public boolean isShowing(){
       return floatView != null ? floatView.isShowing() : true;
    }

    public void updateFlags(boolean mailFlag, boolean accountFlag){
        if(floatView != null){
            floatView.updateFlags(mailFlag,accountFlag);
        }
    }

    public void reset(){
        if(floatView !=null){
            floatView.reset();
        }
    }
}
