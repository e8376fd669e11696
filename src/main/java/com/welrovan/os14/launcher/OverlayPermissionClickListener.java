/*
 * Dialog button handler with two forms picked by clickType. Form 0 passes the LauncherSetting
 * activity and an Activity payload to LauncherSetting's permission handler. Any other value opens
 * the system overlay-permission screen for this package from an EyeProtectionActivity, and then
 * sets a shared one-element flag.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welrovan.sidebar.EyeProtectionActivity;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final int clickType;
    public final Activity activity;
    public final Object payload;

    public OverlayPermissionClickListener(Object payload, int clickType, Activity activity) {
        this.clickType = clickType;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.clickType) {
            case 0:
                LauncherSetting.onPermissionDialogClick((LauncherSetting) this.activity, (Activity) this.payload, dialogInterface);
                return;
            default:
                EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) this.activity;
                // The payload is a one-element array, so whoever created the dialog can read the
                // flag back after this listener sets it.
                boolean[] opened = (boolean[]) this.payload;
                try {
                    eyeProtectionActivity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + eyeProtectionActivity.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(eyeProtectionActivity, R.string.overlay_settings_failed, Toast.LENGTH_LONG).show();
                }
                opened[0] = true;
                dialogInterface.dismiss();
                return;
        }
    }
}
