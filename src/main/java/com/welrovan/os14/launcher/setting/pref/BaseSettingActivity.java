package com.welrovan.os14.launcher.setting.pref;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.SettingConfirmClickListener;
import com.welrovan.os14.launcher.SettingDialogClickListener;

/**
 * The launcher's settings screens: framework preference screens that share the end of their
 * settings dialog, which restores the screen's defaults and then offers to restart the launcher.
 */
public class BaseSettingActivity extends PreferenceActivity {

    /** The settings dialog of a "restore the defaults" preference; its yes runs SettingDialogClickListener. */
    protected void askRestoreDefaults(int clickType) {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.restore_defaults).setMessage(R.string.restore_defaults_message)
                .setPositiveButton(R.string.yes, new SettingDialogClickListener(this, this, clickType))
                .setNegativeButton(R.string.no, null).show();
    }

    /**
     * The settings dialog's yes: drops the stored value of every preference on the screen, nested
     * screens included, then asks to restart the launcher.
     */
    protected static void restoreDefaults(BaseSettingActivity screen, DialogInterface dialog, int clickType) {
        SharedPreferences.Editor editor = screen.getPreferenceManager().getSharedPreferences().edit();
        removeKeys(screen.getPreferenceScreen(), editor);
        editor.apply();
        dialog.dismiss();
        screen.askRestart(clickType);
    }

    private static void removeKeys(PreferenceGroup group, SharedPreferences.Editor editor) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference.hasKey()) {
                editor.remove(preference.getKey());
            }
            if (preference instanceof PreferenceGroup) {
                removeKeys((PreferenceGroup) preference, editor);
            }
        }
    }

    /** The confirmation: yes restarts through SettingConfirmClickListener (clickType 0 drawer, else launcher). */
    private void askRestart(int clickType) {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.restart_launcher_title).setMessage(R.string.restart_launcher_message)
                .setPositiveButton(R.string.yes, new SettingConfirmClickListener(this, this, clickType))
                .setNegativeButton(R.string.no, null).show();
    }

    /** The confirmation's yes: opens the launcher's home screen again in a new task and closes the settings. */
    protected static void restartLauncher(Activity activity, DialogInterface dialog) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(activity.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /** Turning the box on waits for its dialog's yes; turning it off goes through at once and runs off. */
    protected void confirmTurningOn(CheckBoxPreference box, int message, DialogInterface.OnClickListener yes, Runnable off) {
        box.setOnPreferenceChangeListener((preference, on) -> {
            if (!(Boolean) on) {
                off.run();
                return true;
            }
            new MaterialAlertDialogBuilder(this).setTitle(box.getTitle()).setMessage(message)
                    .setPositiveButton(R.string.yes, yes).setNegativeButton(R.string.no, null).show();
            return false;
        });
    }

    /** Sets what tapping the preference under key does; the tap counts as handled. */
    protected void onTap(String key, Runnable action) {
        findPreference(key).setOnPreferenceClickListener(preference -> {
            action.run();
            return true;
        });
    }
}
