/*
 * Reads and writes typed values in one private SharedPreferences file named by prefsName. prefs
 * and editor are static, so each constructor call replaces them for every instance and for the
 * static methods, which need an instance to exist first. Each write commits synchronously.
 */
package com.bralario.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Map;

public class PrefStore {
    public static final String prefsName = "mMessage";
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The value's runtime type picks the editor method. Any other type is stored as its toString
     * text, and a null value throws.
     */
    public void putValue(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    public void addToList(String key, String id) {
        // Ids are kept as one comma-joined string per key, deduplicated by exact match: adding "7"
        // to "3,5" gives "3,5,7", while adding "5" changes nothing. record_count is one counter
        // shared by all keys and rises only when an id is added.
        String joinedIds = prefs.getString(key, "");
        int count = prefs.getInt("record_count", 0);
        if (!Arrays.asList(joinedIds.split(",")).contains(id)) {
            if (!joinedIds.equals(""))
                joinedIds = joinedIds + "," + id;
            else joinedIds = id;
            ++count;
            editor.putInt("record_count", count);
            editor.putString(key, joinedIds);
            editor.commit();
        }
    }

    @SuppressWarnings("all")
    public Object getValue(String key, Object defaultValue) {
        // The default's type picks the getter; a null or other-typed default reads a string with
        // null as its fallback. If the stored value has a different type, the typed getters throw
        // ClassCastException.
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else {
            return prefs.getString(key, null);
        }
    }

    public static void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
