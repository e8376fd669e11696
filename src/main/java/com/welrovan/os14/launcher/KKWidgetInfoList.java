package com.welrovan.os14.launcher;

import java.util.ArrayList;

/**
 * Step of LauncherKKWidgetHost.getKKWidgetInfo: adds the finished info and starts the next one.
 */
final class KKWidgetInfoList {
    static LauncherAppWidgetInfo addAndCreateNext(ArrayList list, LauncherAppWidgetInfo prev, int appWidgetId, int itemType) {
        list.add(prev);
        return new LauncherAppWidgetInfo(appWidgetId, itemType);
    }
}
