package com.welrovan.os14.widget.rahmen;

import android.app.Activity;
import android.content.Intent;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.widget.WidgetSelectActivity;

/**
 * Where the user picks the frame of a photo-frame widget (8087); it starts with the widget's id and two flags.
 */
public class SelectRahmenActivity extends WidgetSelectActivity {
    public static void startSelect(Activity activity, int appWidgetId, boolean isDropWidget, boolean isNewWidget) {
        activity.startActivityForResult(new Intent(activity, SelectRahmenActivity.class).putExtra("appWidgetId", appWidgetId)
                .putExtra("is_drop_widget", isDropWidget).putExtra("is_new_widget", isNewWidget), Launcher.REQUEST_SELECT_KK_WIDGET);
    }
}
