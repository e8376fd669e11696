/*
 * Keeps one shared manager, tied to the application context, that reaches other apps' shortcuts
 * through the LauncherApps service. Unpinning works by reading the package's pinned shortcuts and
 * pinning all but one again, because pinShortcuts replaces the whole pinned set for that package
 * and user.
 */
package com.welrovan.os14.launcher.otherappscreateshortcut;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.util.Log;

import java.util.ArrayList;

/**
 * The apps' deep shortcuts, through LauncherApps (the launcher must be the default home app to use them).
 */
public class DeepShortcutManager {
    private static DeepShortcutManager sInstance;
    private final Context mContext;
    private final LauncherApps mLauncherApps;

    private DeepShortcutManager(Context context) {
        mContext = context;
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    public static synchronized DeepShortcutManager getInstance(Context context) {
        // The cached instance is rebuilt when it was made for a different application context,
        // compared by identity.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DeepShortcutManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The app stops pinning the shortcut and keeps its other pinned shortcuts. */
    public void unpinShortcut(ShortcutKey key) {
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(key.packageName)
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC);
        try {
            ArrayList<String> pinnedIds = new ArrayList<>();
            for (ShortcutInfo shortcut : mLauncherApps.getShortcuts(query, key.user)) {
                // Keeps every pinned shortcut except the one matching key.id; dynamic shortcuts
                // that aren't pinned are skipped.
                if (shortcut.isPinned() && !shortcut.getId().equals(key.id)) {
                    pinnedIds.add(shortcut.getId());
                }
            }
            // An empty list here unpins all of the package's shortcuts for that user.
            mLauncherApps.pinShortcuts(key.packageName, pinnedIds, key.user);
        } catch (SecurityException | IllegalStateException e) {
            Log.w("DeepShortcutManager", "Failed to unpin shortcut", e);
        }
    }
}
