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

    public static int getDesktopGridRow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row", DEFAULT_DESKTOP_GRID_ROW);
    }

    public static int getDesktopGridColumn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_column", DEFAULT_DESKTOP_GRID_COLUMN);
    }
}
