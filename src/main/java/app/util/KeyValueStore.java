/*
 * One shared instance reads and writes int and long values in a private SharedPreferences file
 * named key_value_store. That file is fetched through App's context on every call, so App must
 * have been created first.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * Small counters kept across launches (notification rotation and daily push counts).
 */
public class KeyValueStore {
    public static final KeyValueStore instance = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return instance;
    }

    public SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return preferences().getInt(key, def);
    }

    public void putInt(String key, int value) {
        // commit writes synchronously on the calling thread, so the value is on disk by the time
        // putInt returns.
        preferences().edit().putInt(key, value).commit();
    }

    public long getLong(String key, long def) {
        return preferences().getLong(key, def);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).commit();
    }
}
