/*
 * A bare LauncherKKWidgetHostView subclass whose constructor passes the given context straight to
 * the base view.
 */
package u3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8094 (LauncherKKWidgetHost.createView).
 */
public class YahooWeatherWidgetView extends LauncherKKWidgetHostView {
    public YahooWeatherWidgetView(Context context) {
        super(context);
    }
}
