package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

/**
 * Which launcher this build is (the OS14 one), and helpers.
 */
public final class Utilities {
    public static final boolean IS_IOS_LAUNCHER = false;
    public static final boolean IS_OS14_LAUNCHER = true;

    // Installed apps (launcher.apps): LauncherApps from API 21, density icons from API 15, and a
    // package broadcast without EXTRA_REPLACING is not a replacement.
    public static final boolean USE_LAUNCHER_APPS = android.os.Build.VERSION.SDK_INT >= 21;
    public static final boolean HAS_DENSITY_DRAWABLES = android.os.Build.VERSION.SDK_INT >= 15;
    public static final boolean NOT_REPLACING_BY_DEFAULT = true;
    /** Starts the activity for a result; false when no activity takes the intent or this app may not start it. */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("Launcher", "Unable to launch " + intent, e);
            return false;
        }
    }
}
