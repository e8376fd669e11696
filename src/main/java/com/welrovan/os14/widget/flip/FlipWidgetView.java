package com.welrovan.os14.widget.flip;

import android.content.Context;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/**
 * View of the built-in widgets 8026, 8027 and 8028 (index 0 to 2, LauncherKKWidgetHost.createView).
 */
public class FlipWidgetView extends LauncherKKWidgetHostView {
    public FlipWidgetView(Context context, int itemId, int index) {
        super(context);
    }
}
