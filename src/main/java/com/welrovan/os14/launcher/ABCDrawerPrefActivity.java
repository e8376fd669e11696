package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.welrovan.os14.launcher.setting.pref.BaseSettingActivity;

/**
 * The app drawer's settings screen.
 */
public class ABCDrawerPrefActivity extends BaseSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.drawer_setting);
        onTap("pref_drawer_restore_defaults", () -> askRestoreDefaults(0));
    }

    /** Restores this screen's defaults, then asks to restart the launcher. */
    public static void onDrawerSettingDialogClick(ABCDrawerPrefActivity drawer, Activity activity, DialogInterface dialog) {
        restoreDefaults(drawer, dialog, 0);
    }

    public static void onDrawerSettingConfirmClick(ABCDrawerPrefActivity drawer, Activity activity, DialogInterface dialog) {
        restartLauncher(activity, dialog);
    }
}
