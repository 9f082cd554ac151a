/*
 * Reads and writes boolean flags in the private "settings" preferences file. getBoolean defaults
 * to true, so a flag never written reads as on. putBoolean saves with apply, and a later read in
 * the same process already sees the new value.
 */
package data;

import android.content.Context;

/**
 * Boolean settings kept in SharedPreferences. An unset key reads true.
 */
public final class PreferenceStore {
    private static final String PREFERENCES = "settings";

    public static boolean getBoolean(String key, Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
