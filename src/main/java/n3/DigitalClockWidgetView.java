package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widgets 8093 and 8101 (LauncherKKWidgetHost.createView).
 */
public class DigitalClockWidgetView extends LauncherKKWidgetHostView {
    public DigitalClockWidgetView(Context context) {
        super(context);
    }
}
