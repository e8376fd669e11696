package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8104 (LauncherKKWidgetHost.createView).
 */
public class h_2 extends LauncherKKWidgetHostView {
    public h_2(Context context) {
        super(context);
    }
}
