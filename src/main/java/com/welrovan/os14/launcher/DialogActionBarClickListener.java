/*
 * Preference click handler that asks the owning LauncherSetting to set up the dialog action bar
 * for the given PreferenceScreen.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

public final class DialogActionBarClickListener implements Preference.OnPreferenceClickListener {
    public final LauncherSetting setting;
    public final PreferenceScreen screen;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.setting.initDialogActionBar(this.screen);
        // Returning false reports the click as unhandled, so the framework's default click
        // handling for the preference still goes on.
        return false;
    }

    public DialogActionBarClickListener(LauncherSetting setting, PreferenceScreen screen) {
        this.setting = setting;
        this.screen = screen;
    }
}
