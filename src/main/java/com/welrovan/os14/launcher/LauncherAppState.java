package com.welrovan.os14.launcher;

import android.content.Context;

/**
 * What the whole app shares: launcher.db, opened once for the application.
 */
public final class LauncherAppState {
    private static LauncherProvider sLauncherProvider;

    static synchronized LauncherProvider getLauncherProvider(Context context) {
        Context app = context.getApplicationContext();
        if (sLauncherProvider == null || sLauncherProvider.mContext != app) {
            if (sLauncherProvider != null) {
                sLauncherProvider.close();
            }
            sLauncherProvider = new LauncherProvider(app);
        }
        return sLauncherProvider;
    }

    /** launcher.db as the Launcher opened it. */
    public static synchronized LauncherProvider getLauncherProvider() {
        return sLauncherProvider;
    }
}
