package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8103 (LauncherKKWidgetHost.createView).
 */
public class WeatherWidgetView extends LauncherKKWidgetHostView {
    public WeatherWidgetView(Context context) {
        super(context);
    }
}
