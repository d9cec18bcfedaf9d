package com.ld.sdk.common.tools.pref;

/**
 * The user's preferences: msgId (the last announcement shown) and msgSet (ids of the messages
 * seen).
 */
public class UserPreference extends Preference {
    private static UserPreference userPreference;

    private UserPreference() {
        super("user_shared_preferences");
    }

    /**
     * Synchronized so that two first calls on different threads still end with one shared
     * instance.
     */
    public static synchronized UserPreference getUserPreference() {
        if (userPreference == null) {
            userPreference = new UserPreference();
        }
        return userPreference;
    }
}
