package com.welrovan.os14.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The common view of a built-in widget (LauncherKKWidgetHost.createView). On the home screen it
 * shows the widget's preview image, which the code that adds the widget sets.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }
}
