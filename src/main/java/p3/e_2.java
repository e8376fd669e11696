package p3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8017 (LauncherKKWidgetHost.createView).
 */
public class e_2 extends LauncherKKWidgetHostView {
    public e_2(Context context) {
        super(context);
    }
}
