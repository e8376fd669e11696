package com.welrovan.os14.widget.rahmen;

import android.app.Activity;
import android.content.Intent;

/**
 * Where the user picks the frame of a photo-frame widget (8087); it starts with the widget's id and two flags.
 */
public class SelectRahmenActivity extends Activity {
    public static void startSelect(Activity activity, int appWidgetId, boolean isDropWidget, boolean isNewWidget) {
        activity.startActivity(new Intent(activity, SelectRahmenActivity.class).putExtra("appWidgetId", appWidgetId)
                .putExtra("is_drop_widget", isDropWidget).putExtra("is_new_widget", isNewWidget));
    }
}
