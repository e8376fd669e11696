package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8022 (LauncherKKWidgetHost.createView).
 */
public class b_2 extends LauncherKKWidgetHostView {
    public b_2(Context context) {
        super(context);
    }
}
