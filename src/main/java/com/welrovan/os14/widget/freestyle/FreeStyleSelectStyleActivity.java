package com.welrovan.os14.widget.freestyle;

import android.app.Activity;
import android.content.Intent;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.widget.WidgetSelectActivity;

/**
 * Where the user picks the style of a free-style widget (8091); it starts with the dropped widget's id.
 */
public class FreeStyleSelectStyleActivity extends WidgetSelectActivity {
    public static void startSelectStyle(Activity activity, int appWidgetId) {
        activity.startActivityForResult(new Intent(activity, FreeStyleSelectStyleActivity.class).putExtra("appWidgetId", appWidgetId)
                .putExtra("is_drop_widget", true), Launcher.REQUEST_SELECT_KK_WIDGET);
    }
}
