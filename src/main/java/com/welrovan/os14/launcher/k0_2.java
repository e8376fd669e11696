package com.welrovan.os14.launcher;

import java.util.ArrayList;

/**
 * Step of LauncherKKWidgetHost.getKKWidgetInfo: adds the finished info and starts the next one.
 */
final class k0_2 {
    static LauncherAppWidgetInfo c(ArrayList list, LauncherAppWidgetInfo prev, int appWidgetId, int itemType) {
        list.add(prev);
        return new LauncherAppWidgetInfo(appWidgetId, itemType);
    }
}
