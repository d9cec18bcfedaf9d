/*
 * Opens the "user_db" SQLite database at schema version 5 and creates the session table that
 * SessionStore uses. Upgrading from an older version drops the table and recreates it, which
 * discards saved sessions, and a downgrade sets the version to 5 instead of failing.
 */
package com.ld.sdk.account.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class SessionDbHelper
        extends SQLiteOpenHelper {
    final SessionStore store;

    /**
     * 构造函数
     */
    public SessionDbHelper(SessionStore store, Context context) {
        super(context, "user_db", null, 5);
        this.store = store;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // "if not exists" lets onUpgrade call this right after the drop, and makes a repeated
            // call harmless.
            db.execSQL("create table if not exists session ( _id integer primary key autoincrement , mobile String, user_id String, user_name String, old_id String, password String , new_password String , email String , money integer, auto_login integer, last_login_time long, hide_bind_phone integer, login_way integer, login_info String );");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Log.d("android__log", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS session");
            onCreate(db);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper throws on a downgrade by default; overriding it keeps a newer database
        // file usable at version 5.
        if (oldVersion > newVersion) {
            db.setVersion(5);
        }
    }
}
