package com.welrovan.os14.widget.clock;

import android.app.Activity;
import android.content.Intent;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.widget.WidgetSelectActivity;

/**
 * The settings of a clock widget (8090); it starts with the widget's id and two flags.
 */
public class ClockSettingActivity extends WidgetSelectActivity {
    public static void startClockSetting(Activity activity, int appWidgetId, boolean isDropWidget, boolean isNewWidget) {
        activity.startActivityForResult(new Intent(activity, ClockSettingActivity.class).putExtra("appWidgetId", appWidgetId)
                .putExtra("is_drop_widget", isDropWidget).putExtra("is_new_widget", isNewWidget), Launcher.REQUEST_SELECT_KK_WIDGET);
    }
}
