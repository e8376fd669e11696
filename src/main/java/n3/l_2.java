package n3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8103 (LauncherKKWidgetHost.createView).
 */
public class l_2 extends LauncherKKWidgetHostView {
    public l_2(Context context) {
        super(context);
    }
}
