/*
 * Keeps the list of saved accounts, plus a few device values, in a content provider shared between
 * apps, reached through ContentResolver.call with the methods read, write, exist, imei and eindex.
 * The account list travels as JSON encrypted by CipherWrapper. saveUser and removeUser each read
 * the whole list, change it and write it back. Both are synchronized on the class, so two such
 * updates in one process can't interleave and overwrite each other.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.session.SessionStore;

import java.util.ArrayList;
import java.util.List;

public class SharedUserStore {

    /**
     * Null where the read fails (no answer, or a list it can't read); empty where nothing is stored.
     */
    public static List<PublicUserInfo> getUserList(Context context) {
        // A non-null bundle first makes the result an empty list, so it stays empty when the
        // provider sends no user_info; if decrypting or parsing throws, that empty list is
        // returned.
        List<PublicUserInfo> result = null;
        Uri uri = getProviderUri();
        try {
            Bundle bundle = context.getContentResolver().call(uri, "read", null, null);
            if (bundle != null) {
                result = new ArrayList<>();
                String value = bundle.getString("user_info");
                if (!TextUtils.isEmpty(value)) {
                    value = new CipherWrapper().decrypt(value);
                    result = AccountFileSystem.parserJson(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public synchronized static boolean saveUser(Context context, PublicUserInfo user) {
        boolean succeed = false;
        try {
            List<PublicUserInfo> exist = getUserList(context);
            // A failed read stops the save, since writing now would replace every stored account
            // with this one.
            if (exist == null) {
                return false;
            }

            List<PublicUserInfo> users = mergeUser(exist, user);

            // The merged list replaces the stored one whole; success means only that the provider
            // returned a bundle for the write.
            String json = AccountFileSystem.getInstance().toJson(users);
            json = new CipherWrapper().encrypt(json);
            Uri uri = getProviderUri();
            Bundle bundle = context.getContentResolver().call(uri, "write", json, null);
            if (bundle != null) {
                succeed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }

    public static synchronized boolean removeUser(Context context, String username) {
        boolean succeed = false;
        try {
            List<PublicUserInfo> users = getUserList(context);
            if (users != null && !users.isEmpty()) {
                for (int i = 0; i < users.size(); i++) {
                    PublicUserInfo user = users.get(i);
                    // Only the first account with this name is removed; a null stored username
                    // throws, and the method returns false.
                    if (user.username.equals(username)) {
                        users.remove(i);
                        // The session is deleted before the write, so it is gone even if the
                        // provider then fails to store the shorter list.
                        SessionStore.getInstance(context).deleteSession(username);
                        String json = AccountFileSystem.getInstance().toJson(users);
                        json = new CipherWrapper().encrypt(json);
                        Uri uri = getProviderUri();
                        Bundle bundle = context.getContentResolver().call(uri, "write", json, null);
                        if (bundle != null) {
                            succeed = true;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }

    public static boolean hasStoredUsers(Context context) {
        boolean exist = false;
        try {
            // True only when the provider returns a bundle; any exception, such as no provider
            // answering this authority, gives false.
            Bundle bundle = context.getContentResolver().call(getProviderUri(), "exist", "", null);
            if (bundle != null) {
                exist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exist;
    }

    public static String getImei(Context context) {
        String imei = "";
        try {
            Bundle bundle = context.getContentResolver().call(getProviderUri(), "imei", "", null);
            if (bundle != null) {
                // Stays empty when there is no answer, but can be null when the bundle has no imei
                // entry.
                imei = bundle.getString("imei");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    private static Uri getProviderUri() {
        return Uri.parse("content://com.android.flysilkworm.app.shared");
    }

    /**
     * 合并帐号
     */
    public static List<PublicUserInfo> mergeUser(List<PublicUserInfo> users, PublicUserInfo user) {
        // Example: stored a, b, a, c and a new b give a, b, c after later duplicates are dropped,
        // then a, c, then the new b in front; the given list is never changed.
        List<PublicUserInfo> merged = new ArrayList<PublicUserInfo>();
        if (users.size() != 0) {
            for (PublicUserInfo candidate : users) {
                boolean isNew = true;
                for (PublicUserInfo kept : merged) {
                    if (kept.username.equals(candidate.username)) {
                        isNew = false;
                    }
                }
                if (isNew) {
                    merged.add(candidate);
                }
            }
            for (int i = 0; i < merged.size(); i++) {
                if (user.username.equals(merged.get(i).username)) {
                    merged.remove(merged.get(i));
                    break;
                }
            }
            merged.add(0, user);
        } else {
            merged.add(user);
        }

        return merged;
    }

    public static String getEindex(Context context) {
        String eindex = "";
        try {
            // The calling app's package name goes as the call's argument; as with getImei, the
            // result is empty when there is no answer.
            Bundle bundle = context.getContentResolver().call(getProviderUri(), "eindex", context.getPackageName(), null);
            if (bundle != null) {
                eindex = bundle.getString("eindex");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eindex;
    }
}
