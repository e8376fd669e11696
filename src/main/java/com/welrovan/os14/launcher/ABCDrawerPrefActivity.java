/*
 * Builds the drawer settings screen from R.xml.drawer_setting and wires two preferences. Turning
 * on the swipe-down checkbox goes through confirmTurningOn with a GestureDialogClickListener, and
 * the restore-defaults entry asks before restoring. The static onDrawer methods are dialog button
 * handlers that receive the screen and the dialog as arguments.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.pref.BaseSettingActivity;

/**
 * The app drawer's settings screen.
 */
public class ABCDrawerPrefActivity extends BaseSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before findPreference can find
        // "pref_drawer_swipe_down".
        addPreferencesFromResource(R.xml.drawer_setting);
        CheckBoxPreference swipeDown = (CheckBoxPreference) findPreference("pref_drawer_swipe_down");
        confirmTurningOn(swipeDown, R.string.drawer_swipe_down_message, new GestureDialogClickListener(this, swipeDown, this), () -> { });
        onTap("pref_drawer_restore_defaults", () -> askRestoreDefaults(0));
    }

    /** The swipe-down dialog's yes: turns the preference on. */
    public static void onDrawerPreferenceDialogClick(ABCDrawerPrefActivity drawer, Preference preference, Activity activity, DialogInterface dialog) {
        ((CheckBoxPreference) preference).setChecked(true);
        // The box is checked before the dialog closes.
        dialog.dismiss();
    }

    /** Restores this screen's defaults, then asks to restart the launcher. */
    public static void onDrawerSettingDialogClick(ABCDrawerPrefActivity drawer, Activity activity, DialogInterface dialog) {
        // Uses the same 0 that onCreate passes to askRestoreDefaults for this screen.
        restoreDefaults(drawer, dialog, 0);
    }

    public static void onDrawerSettingConfirmClick(ABCDrawerPrefActivity drawer, Activity activity, DialogInterface dialog) {
        restartLauncher(activity, dialog);
    }
}
