package r3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8087 (LauncherKKWidgetHost.createView).
 */
public class a_2 extends LauncherKKWidgetHostView {
    public a_2(Context context, int itemId) {
        super(context);
    }
}
