/*
 * Handles clicks by a type code fixed at construction: only type 2 acts, launching
 * WidgetWeatherActivity from the target view's context, and any other type ignores the click.
 */
package c4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

/**
 * Click listener of a view, by type: 2 = the toolbox weather card, which opens the weather screen.
 */
public class ViewClickListener implements View.OnClickListener {
    private final View target;
    private final int type;

    public ViewClickListener(View target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 2:
                // The context comes from the stored target, not from the clicked view passed to
                // onClick.
                Context context = target.getContext();
                Intent intent = new Intent(context, WidgetWeatherActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
        }
    }
}
