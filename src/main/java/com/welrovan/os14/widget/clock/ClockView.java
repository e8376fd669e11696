/*
 * A host view for a built-in widget that adds nothing to LauncherKKWidgetHostView beyond its
 * context-only constructor.
 */
package com.welrovan.os14.widget.clock;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widget 8090 (LauncherKKWidgetHost.createView).
 */
public class ClockView extends LauncherKKWidgetHostView {
    public ClockView(Context context) {
        super(context);
    }
}
