/*
 * Builds the launcher's settings screen from a preference resource and attaches a click action to
 * each preference in onCreate. Most actions open a Material dialog. The buttons of these dialogs
 * get listener objects that carry this activity and a number, and those listeners lead back to the
 * static handlers at the end of the class. The font entry runs a scan on the main looper through
 * UserFonts and swaps its progress dialog for a result dialog when the scan ends.
 */
package com.welrovan.os14.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.WindowCallbackWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.os14.launcher.data.UserFonts;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.setting.pref.BaseSettingActivity;
import com.welrovan.sidebar.EyeProtectionActivity;

import live.effect.EffectItems;

/**
 * The launcher's settings screen. Its dialogs hand their buttons to the listeners in this package,
 * which call back into the static handlers here.
 */
public class LauncherSetting extends BaseSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the findPreference calls below, because they look up keys that
        // this resource defines.
        addPreferencesFromResource(R.xml.launcher_setting);
        PreferenceScreen gestures = (PreferenceScreen) findPreference("pref_gesture");
        gestures.setOnPreferenceClickListener(new DialogActionBarClickListener(this, gestures));
        CheckBoxPreference swipeDown = (CheckBoxPreference) findPreference("pref_guesture_swipe_down");
        // The swipe-down setting is stored as the string "1" or "0", not as a boolean, so the
        // checkbox is set from that string. A missing key counts as "0", which leaves the box
        // unchecked.
        swipeDown.setChecked("1".equals(getPreferenceManager().getSharedPreferences().getString("pref_guesture_swipe_down", "0")));
        confirmTurningOn(swipeDown, R.string.swipe_down_notifications_message,
                new GestureDialogClickListener(this, swipeDown, (CheckBoxPreference) findPreference("pref_guesture_swipe_down_search")), () -> {
                    // Workspace reads this flag once, when the launcher starts, and checks it on
                    // each downward fling. Clearing the static field here turns the gesture off at
                    // once, and storing "0" keeps it off after a restart.
                    Workspace.mSwipeGestureOn = false;
                    SettingData.setGuestureAction(this, "pref_guesture_swipe_down", "0");
                });
        // The names are copied once, so the dialog's item index and this array always match. For
        // example, picking the third entry stores effects[2], the effect's name, under
        // pref_finger_effect.
        String[] effects = new String[EffectItems.getItems().size()];
        for (int i = 0; i < effects.length; i++) {
            effects[i] = EffectItems.getItems().get(i).getName();
        }
        onTap("pref_finger_effect", () -> new MaterialAlertDialogBuilder(this).setTitle(R.string.finger_effect).setItems(effects,
                (dialog, which) -> getPreferenceManager().getSharedPreferences().edit().putString("pref_finger_effect", effects[which]).apply()).show());
        findPreference("pref_share_app").setOnPreferenceClickListener(new ShareAppClickListener(this));
        // The two action buttons get separate listener instances, told apart by their number.
        // Cancel passes null, so it only closes the dialog.
        onTap("pref_notification_badge", () -> new MaterialAlertDialogBuilder(this).setTitle(R.string.notification_badges)
                .setMessage(R.string.notification_badges_message)
                .setPositiveButton(R.string.open_settings, new LauncherSettingClickListener(this, 0))
                .setNeutralButton(R.string.restart, new LauncherSettingClickListener(this, 1))
                .setNegativeButton(android.R.string.cancel, null).show());
        onTap("pref_fonts", this::scanFonts);
        // All three lock-pattern buttons, cancel included, get a LockPatternDialogClickListener,
        // so cancelling also reaches that listener.
        onTap("pref_lock_pattern", () -> new MaterialAlertDialogBuilder(this).setTitle(R.string.lock_pattern)
                .setMessage(R.string.lock_pattern_message)
                .setPositiveButton(R.string.lock_set, new LockPatternDialogClickListener(this, 101))
                .setNeutralButton(R.string.lock_change, new LockPatternDialogClickListener(this, 102))
                .setNegativeButton(android.R.string.cancel, new LockPatternDialogClickListener(this, 0)).show());
        onTap("pref_eye_protection", () -> {
            // Without overlay permission, the eye protection screen is not started. A dialog
            // explains why and offers to open the system settings instead.
            if (EyeProtectionActivity.canDrawOverlays(this)) {
                startActivity(new Intent(this, EyeProtectionActivity.class));
            } else {
                new MaterialAlertDialogBuilder(this).setTitle(R.string.eye_protection).setMessage(R.string.overlay_permission_message)
                        .setPositiveButton(R.string.open_settings, new OverlayPermissionClickListener(this, 0, this))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        onTap("pref_restore_defaults", () -> askRestoreDefaults(1));
    }

    /** Scans the storage for font files behind a dialog whose button stops the scan, then tells how many it found. */
    private void scanFonts() {
        UserFonts fonts = new UserFonts(Environment.getExternalStorageDirectory());
        // The dialog cannot be cancelled, so its Stop button, which carries the scanner, is the
        // only way to close it before the scan ends.
        AlertDialog scanning = new MaterialAlertDialogBuilder(this).setTitle(R.string.fonts).setMessage(R.string.fonts_scanning)
                .setNegativeButton(R.string.stop, new FontScanDialogClickListener(fonts, 0)).setCancelable(false).show();
        // The callback runs on the main looper after the last directory has been read. It closes
        // the progress dialog and shows the count; for example, 3 font files give fonts_found
        // formatted with 3. If the scan is stopped with StopScaning, the callback never runs.
        fonts.scan(found -> {
            scanning.dismiss();
            new MaterialAlertDialogBuilder(this).setTitle(R.string.fonts).setMessage(getString(R.string.fonts_found, found.size()))
                    .setPositiveButton(android.R.string.ok, new FontScanDialogClickListener(this, 1)).show();
        });
    }

    /** Gives the nested screen's dialog an up button in its action bar that closes the dialog. */
    public void initDialogActionBar(PreferenceScreen screen) {
        Dialog dialog = screen.getDialog();
        ActionBar actionBar = dialog == null ? null : dialog.getActionBar();
        // Nothing happens when the nested screen has no dialog yet or its dialog has no action
        // bar.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        Window window = dialog.getWindow();
        // The wrapper passes every window event on to the old callback. The only exception is the
        // up button, which closes the dialog.
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public boolean onMenuItemSelected(int featureId, MenuItem item) {
                if (item.getItemId() == android.R.id.home) {
                    dialog.dismiss();
                    return true;
                }
                return super.onMenuItemSelected(featureId, item);
            }
        });
    }

    /** The font result dialog's button. */
    public static void onActivityDialogClick(Activity activity, DialogInterface dialog) {
        dialog.dismiss();
    }

    /** Opens the settings where the user lets this app draw over other apps. */
    public static void onPermissionDialogClick(LauncherSetting setting, Activity activity, DialogInterface dialog) {
        // The package: URI opens the overlay permission page for this app itself, not the general
        // list of apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
        dialog.dismiss();
    }

    /** Restores this screen's defaults, then asks to restart the launcher. */
    public static void onSettingDialogClick(LauncherSetting setting, Activity activity, DialogInterface dialog) {
        // Hands this dialog on to restoreDefaults.
        restoreDefaults(setting, dialog, 1);
    }

    /**
     * Restarts the launcher through restartLauncher, which gets the activity and the dialog.
     */
    public static void onSettingConfirmClick(LauncherSetting setting, Activity activity, DialogInterface dialog) {
        restartLauncher(activity, dialog);
    }
}
