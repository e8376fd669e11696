/*
 * Keeps a single shared holder, created when the class loads; its context is null until
 * setApplicationContext is called.
 */
package appcontext;

import android.content.Context;

/** Holds the application context the SDK was started with. */
public final class TaboolaContextHolder {
    private static final TaboolaContextHolder INSTANCE = new TaboolaContextHolder();
    /**
     * Volatile, so a context set on one thread is seen by getters on other threads.
     */
    private volatile Context applicationContext;

    public static TaboolaContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
