/*
 * Reads and writes typed values in one private SharedPreferences file whose name is fixed at
 * construction. Every method looks the file up again through the Context it is given, so one
 * instance can serve any Context of the same app. Each write uses commit, which blocks the calling
 * thread until the change is written to disk.
 */
package com.ld.sdk.common.tools.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class Preference {
	
	private String name = null;
	public Preference(String name)
	{
		this.name=name;
	}
    public String getPrefString(Context context, String key, String defaultValue) {
        return this.getSharedPreferences(context).getString(key, defaultValue);
    }

    public void setPrefString(Context context, String key, String value) {
        this.getSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Takes no default, so an absent key returns null.
     */
    public Set getPrefStringSet(Context context, String key) {
        return this.getSharedPreferences(context).getStringSet(key, null);
    }

    public void setPrefStringSet(Context context, String key, Set value) {
        this.getSharedPreferences(context).edit().putStringSet(key, value).commit();
    }

    /**
     * The default value is returned when the key is absent. Reading a key that holds a different
     * type throws ClassCastException.
     */
    public boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return this.getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * True for a stored key of any type, even one holding a value such as 0 or false.
     */
    public boolean hasKey(Context context, String key) {
        return this.getSharedPreferences(context).contains(key);
    }

    public void setPrefBoolean(Context context, String key, boolean value) {
        this.getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public void setPrefInt(Context context, String key, int value) {
        this.getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public int getPrefInt(Context context, String key, int defaultValue) {
        return this.getSharedPreferences(context).getInt(key, defaultValue);
    }

    public void setPrefFloat(Context context, String key, float value) {
        this.getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public float getPrefFloat(Context context, String key, float defaultValue) {
        return this.getSharedPreferences(context).getFloat(key, defaultValue);
    }

    public void setPrefLong(Context context, String key, long value) {
        this.getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public long getPrefLong(Context context, String key, long defaultValue) {
        return this.getSharedPreferences(context).getLong(key, defaultValue);
    }

    /**
     * Empties this whole file in one commit and leaves other named preference files untouched.
     */
    public void clearPreference(Context context) {
        SharedPreferences.Editor editor = this.getSharedPreferences(context).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Removing an absent key still commits and leaves the file unchanged.
     */
    public void clearKey(Context context, String key) {
        SharedPreferences.Editor editor = this.getSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * MODE_PRIVATE keeps the file readable only by the calling app or apps sharing its user ID.
     */
    private SharedPreferences getSharedPreferences(Context context) {
        // A null context throws NullPointerException.
        return context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
    }
}
