package u3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8099 (LauncherKKWidgetHost.createView).
 */
public class d_2 extends LauncherKKWidgetHostView {
    public d_2(Context context) {
        super(context);
    }
}
