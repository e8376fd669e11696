/*
 * Dialog button handler that may open the lock pattern chooser with a mode value picked from the
 * request code, and then dismisses the dialog.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.welrovan.os14.launcher.locker.ChooseLockPattern;

public final class LockPatternDialogClickListener implements DialogInterface.OnClickListener {
    public final int requestCode;
    public final Activity activity;

    /**
     * Only request codes 101 and 102 start the pattern chooser, and any other value just
     * dismisses the dialog.
     */
    public LockPatternDialogClickListener(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (requestCode == 101) {
            // Code 101 passes mode 1108 when Utilities.IS_IOS_LAUNCHER is set and 1102 otherwise,
            // while code 102 always passes 1107.
            ChooseLockPattern.startChooseLockActivity(Utilities.IS_IOS_LAUNCHER ? 1108 : 1102, activity);
        } else if (requestCode == 102) {
            ChooseLockPattern.startChooseLockActivity(1107, activity);
        }
        // Dismissal runs on every path, including for unknown request codes.
        dialogInterface.dismiss();
    }
}
