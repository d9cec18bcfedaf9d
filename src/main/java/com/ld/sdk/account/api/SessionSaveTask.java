/*
 * Persists a finished login session, meant to run as a Runnable. Every session is written to
 * SessionStore first. Then, for every login way other than 3 and 4, the username, password, login
 * info and login way are copied into a PublicUserInfo and saved through
 * AccountFileSystem.saveUserDataSdCard.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.session.SessionStore;

class SessionSaveTask implements Runnable {
    final AccountFileSystem fileSystem;
    final Context context;
    final Session session;

    SessionSaveTask(AccountFileSystem fileSystem, Context context, Session session) {
        this.fileSystem = fileSystem;
        this.context = context;
        this.session = session;
    }

    @Override
    public void run() {
        SessionStore.getInstance(context).saveSession(session);
        // save account data
        if (session.loginWay == 4 || session.loginWay == 3) {
            return;
        }
        PublicUserInfo userInfo = new PublicUserInfo();
        userInfo.username = session.userName;
        userInfo.password = session.password;
        userInfo.login_info = session.loginInfo;
        userInfo.login_way = session.loginWay;
        fileSystem.saveUserDataSdCard(context, userInfo);
    }
}
