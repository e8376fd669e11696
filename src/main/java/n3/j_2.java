package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8100 (LauncherKKWidgetHost.createView).
 */
public class j_2 extends LauncherKKWidgetHostView {
    public j_2(Context context) {
        super(context);
    }
}
