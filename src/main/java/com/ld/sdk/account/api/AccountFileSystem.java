/*
 * Keeps saved account credentials in two places: a SQLite session table through SessionStore, and
 * an encrypted JSON file on external storage, or SharedUserStore once that already holds users.
 * autoLoadUser first copies a legacy file to the new path, then returns the most recent session,
 * falling back to the first stored account and saving it as a session. getUserList merges both
 * sources by username, while saves and deletes rewrite the whole file under a lock on its path
 * string. File contents pass through CipherWrapper on each read and write.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.session.SessionStore;
import com.ld.sdk.account.utils.CipherWrapper;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.account.utils.SharedUserStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountFileSystem {

    /**
     * Path of the legacy user file; it is only read, to seed the new file.
     */
    private final String publicUserFilePath;
    /**
     * Path of the current encrypted user file; the string also serves as the lock object around
     * file reads and writes.
     */
    private final String publicNewUserFilePath;
    private static AccountFileSystem instance;
    private static final String TAG = "AccountFileSystem";

    private AccountFileSystem() {
        publicUserFilePath = Environment.getExternalStorageDirectory() + AccountConfig.getInstance().getUserFilePath();
        publicNewUserFilePath = Environment.getExternalStorageDirectory() + "/ldsdk/ld_new_user_info.properties";
    }

    /**
     * Created on first call, and both paths are fixed then from the external storage directory.
     */
    public static AccountFileSystem getInstance() {
        if (instance == null) instance = new AccountFileSystem();
        return instance;
    }

    /**
     * Getting the SessionStore instance opens or creates the session database as a side effect.
     */
    public void createBaseDB(Context context){
        SessionStore.getInstance(context);
    }

    public Session autoLoadUser(Context context) {
        // The legacy contents are decrypted by read and encrypted again by write, and this happens
        // only while the new file is missing and the legacy file exists.
        if (!new File(publicNewUserFilePath).exists()) {
            if (new File(publicUserFilePath).exists()) {
                write(read(publicUserFilePath), publicNewUserFilePath);
            }
        }
        Session result = null;
        Session[] sessions = SessionStore.getInstance(context).getAllSessions();
        // Sessions come back ordered by last login time descending, so index 0 is the most recent
        // login.
        if (sessions != null && sessions.length > 0) result = sessions[0];
        else {
            PublicUserInfo oldUser = getFrontUser(context);
            if (oldUser != null) {
                result = new Session();
                result.userName = oldUser.username;
                result.password = oldUser.password;
                result.loginWay = oldUser.login_way;
                result.loginInfo = oldUser.login_info;
                // The copied account is set to auto-login with the bind-phone prompt not hidden,
                // and saved so later calls find it in the database.
                result.autoLogin = 1;
                result.hideBindPhone = 0;
                SessionStore.getInstance(context).saveSession(result);
            }
        }
        return result;
    }

    public static Session getSession(Context context, String username) {
        Session user = SessionStore.getInstance(context).getSession(username);
        // Never returns null; an unknown username yields a new empty Session.
        return (user == null) ? new Session() : user;
    }

    /**
     * 采用异步方案保存用户数据
     */
    public void syncSaveUserData(final Context context, final Session session) {
        // Runs the save on the TaskExecutor, so this method returns before the data is written.
        TaskExecutor.getInstance().execute(new SessionSaveTask(this, context, session));
    }

    /**
     * Does nothing unless external storage is mounted; when SharedUserStore already holds users
     * the account goes there, otherwise it is merged into the JSON file.
     */
    final void saveUserDataSdCard(Context context, PublicUserInfo user) {
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            if (SharedUserStore.hasStoredUsers(context)) {
                SharedUserStore.saveUser(context, user);
            } else {
                saveOrUpdateUserData(user);
            }
        }
    }

    /**
     * Read, merge and write of the whole file happen under both the method lock and the path lock,
     * so two saves cannot each overwrite the other's entry; mergeUser decides how a repeated
     * username is combined.
     */
    public synchronized void saveOrUpdateUserData(PublicUserInfo user) {
        if (user == null) return;
        try {
            synchronized (publicNewUserFilePath) {
                List<PublicUserInfo> oldUserList = parserJson(read(publicNewUserFilePath));
                List<PublicUserInfo> userList = SharedUserStore.mergeUser(oldUserList, user);
                write(toJson(userList), publicNewUserFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when storage is not mounted and when the check throws.
     */
    private static boolean sdcardAvailable() {
        boolean result = false;
        try {
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
                result = true;
            } else {
                Logger.d(TAG,"SDCard无法正常使用...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Database sessions come first in recency order, and file accounts missing from the database
     * are inserted after the first session in file order. E.g. database [A,B] and file [C,A,D]: A
     * takes the file password, C goes to index 1, D to index 2, giving [A,C,D,B].
     */
    public List<PublicUserInfo> getUserList(Context context) {
        List<PublicUserInfo> userList = new ArrayList<PublicUserInfo>();

        Session[] sessions = SessionStore.getInstance(context).getAllSessions();
        if (sessions != null && sessions.length > 0) {
            for (Session u : sessions) {
                PublicUserInfo newU = new PublicUserInfo();
                newU.username = u.userName;
                newU.password = u.password;
                newU.login_way = u.loginWay;
                newU.login_info = u.loginInfo;
                userList.add(newU);
            }
        }

        // 合并SD卡中保存的账号
        List<PublicUserInfo> sdList = this.getSDCardSessions(context);
        if (sdList != null && sdList.size() > 0) {
            // With no database sessions the offset is 0, so file accounts fill the list in file
            // order.
            int offset = (userList.size() > 0) ? 1 : 0;
            for (int i = 0; i < sdList.size(); i++) {
                PublicUserInfo ui = sdList.get(i);
                boolean add = true;
                for (int j = 0; j < userList.size(); j++) {
                    if (userList.get(j).username.equals(ui.username)) {
                        // For a username present in both sources, the file password replaces the
                        // database one.
                        userList.get(j).password = ui.password;
                        add = false;
                        break;
                    }
                }
                if (add) {
                    userList.add(offset, ui);
                    offset++;
                }
            }
        }

        return userList;
    }

    /**
     * May return null, e.g. when the file is missing or empty, since read then gives an empty
     * string and parserJson returns null for it.
     */
    private List<PublicUserInfo> getSDCardSessions(Context context) {
        List<PublicUserInfo> userList = null;
        try {
            if (SharedUserStore.hasStoredUsers(context)) {
                userList = SharedUserStore.getUserList(context);
            } else {
                synchronized (publicNewUserFilePath) {
                    userList = parserJson(read(publicNewUserFilePath));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    public synchronized void deleteUser(Context context, String username) {
        if (username == null) return;
        try {
            // With SharedUserStore in use, the account is removed from the database and that
            // store; otherwise the merged list from getUserList is filtered and written back, so
            // database-only accounts are written into the file as well.
            if (SharedUserStore.hasStoredUsers(context)) {
                SessionStore.getInstance(context).deleteSession(username);
                SharedUserStore.removeUser(context, username);
            } else {
                synchronized (publicNewUserFilePath) {
                    List<PublicUserInfo> userList = getUserList(context);
                    if (userList != null && !userList.isEmpty()) {
                        for (int i = 0; i < userList.size(); i++){
                            if (userList.get(i).username.equals(username)) {
                                userList.remove(i);
                                SessionStore.getInstance(context).deleteSession(username);
                                write(toJson(userList), publicNewUserFilePath);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first stored account from SharedUserStore or the file, or null when there is
     * none.
     */
    public PublicUserInfo getFrontUser(Context context) {
        List<PublicUserInfo> userList = getSDCardSessions(context);
        if (userList != null && !userList.isEmpty()) return userList.get(0);
        return null;
    }

    /**
     * Returns an empty string when the path is missing or not a regular file; lines are joined
     * without separators before decryption, so line breaks in the stored text are dropped.
     */
    private String read(String path) {
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                return "";
            }
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null){
                sb.append(line);
            }
            reader.close();
            if(!TextUtils.isEmpty(sb.toString())){
                CipherWrapper cw = new CipherWrapper();
                sb = new StringBuilder(cw.decrypt(sb.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void write(String text, String path) {
        FileWriter fw = null;
        try {
            File file = new File(path);
            // Keeps the trailing slash, e.g. "/x/ldsdk/a.properties" gives "/x/ldsdk/".
            String dirPath = path.substring(0, path.lastIndexOf("/") + 1);
            File dir = new File(dirPath);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            // Append is false, so each write replaces the whole file.
            fw = new FileWriter(file, false);
            CipherWrapper cw = new CipherWrapper();
            text = cw.encrypt(text);
            fw.write(text);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the writer when an exception was thrown before the close in the try
                // block.
                if (fw != null) fw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds {"list":[{userName,password,loginInfo,loginWay},...]}, and returns null for a null or
     * empty list or a JSON error.
     */
    public String toJson(List<PublicUserInfo> users) {
        try {
            if (users != null && users.size() > 0) {
                JSONObject upperNode = new JSONObject();
                JSONArray array = new JSONArray();
                for (int i = 0; i < users.size(); i++) {
                    PublicUserInfo u = users.get(i);
                    JSONObject node = new JSONObject();
                    node.put("userName", u.username);
                    node.put("password", u.password);
                    node.put("loginInfo", u.login_info);
                    node.put("loginWay", u.login_way);
                    array.put(node);
                }
                upperNode.put("list", array);
                return upperNode.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the format toJson writes. It returns null for null or empty input or a missing "list",
     * a failure partway through the array returns the entries read so far, and missing fields
     * become "" or 0 through optString and optInt.
     */
    public static List<PublicUserInfo> parserJson(String jsonStr) {
        List<PublicUserInfo> users = null;
        try {
            if (jsonStr != null && jsonStr.length() > 0) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray array = jsonObj.getJSONArray("list");
                users = new ArrayList<PublicUserInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    PublicUserInfo u = new PublicUserInfo();
                    u.username = node.optString("userName");
                    u.password = node.optString("password");
                    u.login_info = node.optString("loginInfo");
                    u.login_way = node.optInt("loginWay");
                    users.add(u);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }
}
