package o3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8096 (LauncherKKWidgetHost.createView).
 */
public class BatteryWidgetView extends LauncherKKWidgetHostView {
    public BatteryWidgetView(Context context) {
        super(context);
    }
}
