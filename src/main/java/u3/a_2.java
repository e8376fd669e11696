package u3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8095 (LauncherKKWidgetHost.createView).
 */
public class a_2 extends LauncherKKWidgetHostView {
    public a_2(Context context) {
        super(context);
    }
}
