package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8021 (LauncherKKWidgetHost.createView).
 */
public class c extends LauncherKKWidgetHostView {
    public c(Context context) {
        super(context);
    }
}
