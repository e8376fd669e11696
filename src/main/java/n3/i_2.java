package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8102 (LauncherKKWidgetHost.createView).
 */
public class i_2 extends LauncherKKWidgetHostView {
    public i_2(Context context) {
        super(context);
    }
}
