/*
 * Gives one process-wide accessor for the stored user-id set, rebuilt only when a different
 * application context is seen; reads and writes go straight to SharedPreferences.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's stored set of user ids (preferences "prefs", key "multi_user_ids").
 */
public final class SharedPrefs {
    private static SharedPrefs sInstance;

    private final Context context;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing with the application context lets an activity and a service of the same app
        // share one instance.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new SharedPrefs(app);
        }
        return sInstance;
    }

    public Set<String> getStringSet() {
        // With nothing stored yet, a new empty set is returned.
        return prefs.getStringSet("multi_user_ids", new HashSet<>());
    }

    public void putStringSet(Set<String> set) {
        // apply writes to disk in the background; the in-memory value is visible to getStringSet
        // at once.
        prefs.edit().putStringSet("multi_user_ids", set).apply();
    }
}
