package u3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8098 (LauncherKKWidgetHost.createView).
 */
public class c extends LauncherKKWidgetHostView {
    public c(Context context) {
        super(context);
    }
}
