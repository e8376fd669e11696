/*
 * Confirmation dialog button handler that forwards to one of two static handlers chosen by
 * clickType: 0 goes to ABCDrawerPrefActivity, and any other value goes to LauncherSetting. Each
 * receives the setting activity cast to that type, the second activity and the dialog.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.welrovan.os14.launcher.setting.pref.BaseSettingActivity;

public final class SettingConfirmClickListener implements DialogInterface.OnClickListener {
    public final int clickType;
    public final BaseSettingActivity settingActivity;
    public final Activity activity;

    public SettingConfirmClickListener(BaseSettingActivity baseSettingActivity, BaseSettingActivity activity, int clickType) {
        this.clickType = clickType;
        this.settingActivity = baseSettingActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int w) {
        switch (this.clickType) {
            case 0:
                // settingActivity must be the type that clickType selects, or this cast throws
                // ClassCastException.
                ABCDrawerPrefActivity.onDrawerSettingConfirmClick((ABCDrawerPrefActivity) this.settingActivity, this.activity, dialogInterface);
                return;
            default:
                LauncherSetting.onSettingConfirmClick((LauncherSetting) this.settingActivity, this.activity, dialogInterface);
                return;
        }
    }
}
