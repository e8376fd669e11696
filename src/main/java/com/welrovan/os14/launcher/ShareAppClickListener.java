/*
 * Preference click handler that starts AppUtil's share flow for the app from the LauncherSetting
 * screen.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.util.AppUtil;

public final class ShareAppClickListener implements Preference.OnPreferenceClickListener {
    public final LauncherSetting setting;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.shareApp(this.setting);
        // Returning true marks the click as handled.
        return true;
    }

    public ShareAppClickListener(LauncherSetting setting) {
        this.setting = setting;
    }
}
