/*
 * All behaviour comes from LauncherKKWidgetHostView; the constructor only builds that base view on
 * the given context.
 */
package j3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8089 (LauncherKKWidgetHost.createView).
 */
public class SwitchWidgetView extends LauncherKKWidgetHostView {
    public SwitchWidgetView(Context context, int itemId) {
        super(context);
    }
}
