package com.welrovan.os14.widget.freestyle;

import android.app.Activity;
import android.content.Intent;

/**
 * Where the user picks the style of a free-style widget (8091); it starts with the widget's id.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    public static void startSelectStyle(Activity activity, int appWidgetId) {
        activity.startActivity(new Intent(activity, FreeStyleSelectStyleActivity.class).putExtra("appWidgetId", appWidgetId));
    }
}
