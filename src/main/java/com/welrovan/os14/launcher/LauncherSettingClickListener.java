package com.welrovan.os14.launcher;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Serves two dialogs. clickType 0 opens the notification listener settings. Any other value asks
 * for confirmation with yes/no buttons.
 */
public final class LauncherSettingClickListener implements DialogInterface.OnClickListener {
    public final int clickType;
    public final LauncherSetting setting;

    public LauncherSettingClickListener(LauncherSetting setting, int clickType) {
        this.clickType = clickType;
        this.setting = setting;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.clickType) {
            case 0:
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                setting.startActivity(intent);
                dialogInterface.dismiss();
                return;
            default:
                // The index of the clicked button is forwarded to the confirmation listener as its clickType;
                // a button's index is negative, never 0, so the confirmation takes the launcher form.
                new MaterialAlertDialogBuilder(setting).setTitle(R.string.restart_launcher_title).setMessage(R.string.restart_launcher_message).setPositiveButton(R.string.yes, new SettingConfirmClickListener(setting, setting, i)).setNegativeButton(R.string.no, null).show();
                return;
        }
    }
}
