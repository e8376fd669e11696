package u3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8097 (LauncherKKWidgetHost.createView).
 */
public class g_2 extends LauncherKKWidgetHostView {
    public g_2(Context context) {
        super(context);
    }
}
