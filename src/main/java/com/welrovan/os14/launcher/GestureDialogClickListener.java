/*
 * Dialog button handler shared by two screens, where the constructor used fixes clickType. The
 * drawer-preference form (0) forwards to ABCDrawerPrefActivity's static handler. The
 * launcher-setting form (1) turns the swipe-down gesture on, saves it, checks the chosen box and
 * disables and unchecks a companion box.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

public final class GestureDialogClickListener implements DialogInterface.OnClickListener {
    public final int clickType;
    public final Object target;
    public final Preference preference;
    public final Activity activity;

    /**
     * Sets clickType 0; the activity and the drawer target are stored in separate fields even
     * though both are drawer activities.
     */
    public GestureDialogClickListener(ABCDrawerPrefActivity activity, Preference preference, ABCDrawerPrefActivity drawerPrefActivity) {
        this.clickType = 0;
        this.target = drawerPrefActivity;
        this.preference = preference;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.clickType) {
            case 0:
                ABCDrawerPrefActivity.onDrawerPreferenceDialogClick((ABCDrawerPrefActivity) this.target, this.preference, this.activity, dialogInterface);
                return;
            default:
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) this.target;
                CheckBoxPreference otherPreference = (CheckBoxPreference) this.preference;
                // Both the static workspace flag and the saved value under
                // pref_guesture_swipe_down are updated, so the live state and the stored setting
                // agree.
                Workspace.mSwipeGestureOn = true;
                SettingData.setGuestureAction(this.activity, "pref_guesture_swipe_down", "1");
                checkBoxPreference.setChecked(true);
                // The companion box is optional; a null one is skipped.
                if (otherPreference != null) {
                    otherPreference.setEnabled(false);
                    otherPreference.setChecked(false);
                }
                dialogInterface.dismiss();
                return;
        }
    }

    public GestureDialogClickListener(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference, CheckBoxPreference otherPreference) {
        this.clickType = 1;
        this.activity = launcherSetting;
        this.target = checkBoxPreference;
        this.preference = otherPreference;
    }
}
