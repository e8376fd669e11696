package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widgets 8023, 8024 and 8025 (LauncherKKWidgetHost.createView).
 */
public class g_2 extends LauncherKKWidgetHostView {
    public g_2(Context context, long itemId) {
        super(context);
    }
}
