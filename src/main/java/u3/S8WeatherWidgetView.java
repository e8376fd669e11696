/*
 * Every behaviour is inherited from LauncherKKWidgetHostView; the constructor only passes the
 * context to it.
 */
package u3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8095 (LauncherKKWidgetHost.createView).
 */
public class S8WeatherWidgetView extends LauncherKKWidgetHostView {
    public S8WeatherWidgetView(Context context) {
        super(context);
    }
}
