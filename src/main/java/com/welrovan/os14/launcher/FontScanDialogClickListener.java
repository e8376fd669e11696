/*
 * Dialog button handler whose clickType picks the action: 0 stops the font scan run by a UserFonts
 * target and dismisses the dialog, and any other value hands the Activity target and the dialog to
 * LauncherSetting.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.welrovan.os14.launcher.data.UserFonts;

public final class FontScanDialogClickListener implements DialogInterface.OnClickListener {
    public final int clickType;
    /**
     * The target's runtime type must match what clickType expects, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public FontScanDialogClickListener(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.clickType) {
            case 0:
                ((UserFonts) this.target).StopScaning();
                dialogInterface.dismiss();
                return;
            default:
                LauncherSetting.onActivityDialogClick((Activity) this.target, dialogInterface);
                return;
        }
    }
}
