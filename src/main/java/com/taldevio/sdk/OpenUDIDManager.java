package com.taldevio.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Keeps one OpenUDID for the app in the SharedPreferences that OpenUDIDService answers from,
 * creating a random one on the first sync.
 */
public class OpenUDIDManager {
    static final String PREFS_NAME = "openudid_prefs";
    static final String PREF_KEY = "openudid";
    private static String sOpenUDID;

    public static synchronized void sync(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = preferences.getString(PREF_KEY, null);
        if (stored == null) {
            stored = String.format("%016x", new SecureRandom().nextLong());
            preferences.edit().putString(PREF_KEY, stored).apply();
        }
        sOpenUDID = stored;
    }

    public static boolean isInitialized() {
        return sOpenUDID != null;
    }

    public static String getOpenUDID() {
        return sOpenUDID;
    }
}
