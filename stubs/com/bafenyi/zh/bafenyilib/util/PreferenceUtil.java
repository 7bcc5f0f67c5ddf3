// Stand-in for the maker SDK's PreferenceUtil: static key/value settings over one
// SharedPreferences file ("bfy_prefs").
package com.bafenyi.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static settings store. {@link #init(Context)} must be called first (the Application does it).
 * Writes use commit(), so a value can be read back at once.
 */
public final class PreferenceUtil {

    /** Name of the SharedPreferences file. */
    public static final String PREFS_NAME = "bfy_prefs";

    private static Context appContext;

    private PreferenceUtil() {
    }

    /** Remembers the application context used for all later calls. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean, Integer, Long, Float or String; null removes the key.
     *
     * @throws IllegalArgumentException for other value types
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            throw new IllegalArgumentException("unsupported value type for key " + key + ": "
                    + value.getClass().getName());
        }
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
