/*
 * Adds nothing to LauncherKKWidgetHostView; its constructor only builds the base view on the given
 * context.
 */
package t3;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8081 (LauncherKKWidgetHost.createView).
 */
public class GoogleSearchWidgetView extends LauncherKKWidgetHostView {
    public GoogleSearchWidgetView(Context context) {
        super(context);
    }
}
