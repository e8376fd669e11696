package com.welrovan.os14.launcher;

import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;

/**
 * A built-in widget (LauncherKKWidgetHost) that is added as it is, without the paths of the special widget ids.
 */
public class PendingAddKKWidgetInfo extends PendingAddWidgetInfo {
    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        super(widgetInfo);
    }
}
