/*
 * Dialog button handler that forwards to a static setting-dialog handler chosen by clickType: 0
 * calls ABCDrawerPrefActivity's handler, and any other value calls LauncherSetting's. Each gets
 * the cast setting activity, the second activity and the dialog.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.welrovan.os14.launcher.setting.pref.BaseSettingActivity;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final int clickType;
    public final BaseSettingActivity settingActivity;
    public final Activity activity;

    public SettingDialogClickListener(BaseSettingActivity baseSettingActivity, BaseSettingActivity activity, int clickType) {
        this.clickType = clickType;
        this.settingActivity = baseSettingActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int w) {
        // The clicked button index w is ignored, so only the constructor's clickType decides the
        // route.
        switch (this.clickType) {
            case 0:
                ABCDrawerPrefActivity.onDrawerSettingDialogClick((ABCDrawerPrefActivity) this.settingActivity, this.activity, dialogInterface);
                return;
            default:
                LauncherSetting.onSettingDialogClick((LauncherSetting) this.settingActivity, this.activity, dialogInterface);
                return;
        }
    }
}
