/*
 * Wraps the SQLite "session" table as a singleton that saves, looks up, lists and deletes account
 * sessions keyed by user name. Passwords are stored encrypted in new_password with the plain
 * column written empty, and decrypted again on read. Queries sort by last_login_time descending
 * and every save stamps the current time, so the last saved session comes first. Exceptions are
 * caught and printed, and the method returns null or false instead.
 */
package com.ld.sdk.account.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.utils.CipherWrapper;
import com.ld.sdk.account.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SessionStore {
    private static SessionStore instance;
    /**
     * Stays null if opening fails; getAllSessions then throws inside its try and returns null.
     */
    private SQLiteDatabase database;

    private SessionStore(Context context) {
        try {
            SessionDbHelper openHelper = new SessionDbHelper(this, context);
            database = openHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call's context opens the database; contexts passed later are ignored.
     */
    public static SessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore(context);
        }
        return instance;
    }

    /**
     * A null name returns null without querying.
     */
    public Session getSession(String userName) {
        Session bean = null;
        try {
            if (userName != null) {
                bean = this.querySession("user_name=?", new String[]{userName});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public boolean deleteSession(String userName) {
        boolean ret = false;
        try {
            if (database != null) {
                int count = database.delete("session", "user_name = ?", new String[]{userName});
                // delete returns the number of rows removed, so this is true whenever the delete
                // completes, including when no row matched.
                ret = count != -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public Session querySession(String selection, String[] selectionArgs) {
        Session bean = null;
        try {
            if (database == null) {
                return null;
            }
            String orderBy = "last_login_time desc ";
            Cursor cursor = database.query("session", null, selection, selectionArgs, null, null, orderBy);
            // Only the first row, the most recent login, is returned when several match.
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                bean = readSession(cursor);
            }
            cursor.close();
            Logger.d("getSessionBySeletion");
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }

        return bean;
    }

    /**
     * Returns null rather than an empty array when the table has no rows.
     */
    public Session[] getAllSessions() {
        Session[] sessions = null;
        try {
            Cursor cursor = database.query("session", null, null, null, null, null, "last_login_time desc ");
            List<Session> list = new ArrayList<Session>();

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(readSession(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            if (list.size() > 0) {
                sessions = list.toArray(new Session[list.size()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sessions;
    }

    public boolean saveSession(Session session) {
        boolean ret = false;
        try {
            if (session != null && database != null) {
                ContentValues values = toContentValues(session);
                // Updates the rows with this user name first and inserts only if none changed;
                // insert gives -1 on failure, which makes the result false.
                long count = database.update("session", values, "user_name=?", new String[]{session.userName});
                if (count <= 0) count = database.insert("session", null, values);
                ret = count > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Columns are found by name, so their order in the table does not matter.
     */
    private Session readSession(Cursor cursor) {
        Session session = new Session();
        session.sessionId = cursor.getString(cursor.getColumnIndex("user_id"));
        session.userName = cursor.getString(cursor.getColumnIndex("user_name"));
        session.oldId = cursor.getString(cursor.getColumnIndex("old_id"));
        session.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
        session.money = cursor.getInt(cursor.getColumnIndex("money"));
        session.email = cursor.getString(cursor.getColumnIndex("email"));
        session.autoLogin = cursor.getInt(cursor.getColumnIndex("auto_login"));// 自动登录
        session.lastLoginTime = cursor.getLong(cursor.getColumnIndex("last_login_time"));
        session.hideBindPhone = cursor.getInt(cursor.getColumnIndex("hide_bind_phone"));
        session.loginWay = cursor.getInt(cursor.getColumnIndex("login_way"));
        session.loginInfo = cursor.getString(cursor.getColumnIndex("login_info"));
        try {
            session.password = cursor.getString(cursor.getColumnIndex("password"));
            session.newPassword = cursor.getString(cursor.getColumnIndex("new_password"));
            // When new_password is set, its decrypted value replaces the plain column; if this
            // block throws, newPassword is cleared and password keeps whatever was read before the
            // failure.
            if (session.newPassword != null) {
                session.password = new CipherWrapper().decrypt(session.newPassword);
            }
        } catch (Exception e) {
            session.newPassword = null;
        }
        return session;
    }

    private ContentValues toContentValues(Session session) {
        if (session == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", session.sessionId);
        values.put("user_name", session.userName);
        CipherWrapper cw = new CipherWrapper();
        // The plain column is blanked so only the encrypted copy is kept.
        values.put("password", "");
        values.put("new_password", cw.encrypt(session.password));
        values.put("mobile", session.mobile);
        values.put("login_way", session.loginWay);
        values.put("login_info", session.loginInfo);
        // money goes in as a double and is read back by readSession with getInt.
        values.put("money", (double) session.money);
        values.put("old_id", session.oldId);
        values.put("email", session.email);
        values.put("auto_login", session.autoLogin);
        // Each save refreshes last_login_time, which sets the order every query returns.
        values.put("last_login_time", System.currentTimeMillis());
        values.put("hide_bind_phone", session.hideBindPhone);
        return values;
    }
}
