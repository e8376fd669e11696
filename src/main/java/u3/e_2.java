package u3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8097 (a build that is neither the iOS nor the OS14 launcher) (LauncherKKWidgetHost.createView).
 */
public class e_2 extends LauncherKKWidgetHostView {
    public e_2(Context context) {
        super(context);
    }
}
