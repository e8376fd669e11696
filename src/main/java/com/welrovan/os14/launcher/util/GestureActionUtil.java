package com.welrovan.os14.launcher.util;

import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Workspace;

/**
 * The launcher's own actions, which gestures and the action item run.
 */
public final class GestureActionUtil {
    /** Lets the user pick one of the launcher's actions and runs it: the widgets panel or the wallpaper picker. */
    public static void showKKAction(Launcher launcher, Workspace workspace) {
        new MaterialAlertDialogBuilder(launcher).setTitle(R.string.kk_action_title).setItems(R.array.kk_actions, (dialog, which) -> {
            if (which == 0) {
                launcher.showWidgetsView(true);
            } else {
                launcher.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), launcher.getString(R.string.kk_action_wallpaper)));
            }
        }).show();
    }
}
