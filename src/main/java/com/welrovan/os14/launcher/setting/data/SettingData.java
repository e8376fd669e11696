package com.welrovan.os14.launcher.setting.data;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the app's default SharedPreferences.
 */
public final class SettingData {
    /** The launcher's default desktop grid: 6 rows by 4 columns. */
    private static final int DEFAULT_DESKTOP_GRID_ROW = 6;
    private static final int DEFAULT_DESKTOP_GRID_COLUMN = 4;
    private static final int DEFAULT_DOCK_ICON_NUM = 4;

    public static int getDesktopGridRow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row", DEFAULT_DESKTOP_GRID_ROW);
    }

    public static int getDesktopGridColumn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_column", DEFAULT_DESKTOP_GRID_COLUMN);
    }

    /** The number of cells of the dock on that hotseat screen. */
    public static int getDockIconNum(Context context, long hotseatScreenId) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_icon_num_" + hotseatScreenId, DEFAULT_DOCK_ICON_NUM);
    }

    public static void setDockIconNum(Context context, int dockIconNum, long hotseatScreenId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_dock_icon_num_" + hotseatScreenId, dockIconNum).apply();
    }

    /** The packages in the private folder, as a JSON list; empty when there are none. */
    public static String getPrivateFolderAppsJson(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_private_folder_apps", "");
    }

    /** The component names of the apps removed from the home screen, each followed by ";". */
    public static String getOS14RemoveAppsComponentName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_os14_remove_apps", "");
    }

    public static void setOS14RemoveAppsComponentName(Context context, String componentNames) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_os14_remove_apps", componentNames).apply();
    }

    /** Stores the action of a gesture under the gesture's preference key ("1" on, "0" off). */
    public static void setGuestureAction(Context context, String key, String action) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, action).apply();
    }

    /** The name of the finger effect the home screen shows, as EffectItems names it; "none" shows none. */
    public static String getFingerEffect(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_finger_effect", "none");
    }
}
