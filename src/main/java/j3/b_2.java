package j3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8089 (LauncherKKWidgetHost.createView).
 */
public class b_2 extends LauncherKKWidgetHostView {
    public b_2(Context context, int itemId) {
        super(context);
    }
}
