package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrovan.os14.launcher.otherappscreateshortcut.ShortcutKey;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Takes other apps' INSTALL_SHORTCUT broadcasts: each shortcut waits in a queue until the Launcher next resumes
 * and puts it on the home screen.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    private static final String APPS_PENDING_INSTALL = "apps_to_install";

    @Override
    public void onReceive(Context context, Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (intent == null || name == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> queue = new HashSet<>(prefs.getStringSet(APPS_PENDING_INSTALL, new HashSet<>()));
        queue.add(intent.toUri(0) + "\t" + name);
        prefs.edit().putStringSet(APPS_PENDING_INSTALL, queue).apply();
    }

    /** The deep shortcuts in the queue. */
    public static Set<ShortcutKey> getPendingShortcuts(Context context) {
        Set<ShortcutKey> keys = new HashSet<>();
        for (ShortcutInfo shortcut : getPendingItems(context)) {
            if (LauncherModel.isDeepShortcut(shortcut.intent)) {
                keys.add(ShortcutKey.fromItemInfo(shortcut));
            }
        }
        return keys;
    }

    /** Puts every queued shortcut in the first free cell from the first page on, and empties the queue. */
    static void flushInstallQueue(Launcher launcher) {
        for (ShortcutInfo shortcut : getPendingItems(launcher)) {
            launcher.addItem(shortcut, LauncherModel.CONTAINER_DESKTOP, 0, null);
        }
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().remove(APPS_PENDING_INSTALL).apply();
    }

    private static ArrayList<ShortcutInfo> getPendingItems(Context context) {
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        for (String entry : PreferenceManager.getDefaultSharedPreferences(context).getStringSet(APPS_PENDING_INSTALL, new HashSet<>())) {
            String[] parts = entry.split("\t", 2);
            try {
                items.add(new ShortcutInfo(Intent.parseUri(parts[0], 0), parts[1]));
            } catch (URISyntaxException e) {
                // an entry that does not parse is dropped with the queue
            }
        }
        return items;
    }
}
