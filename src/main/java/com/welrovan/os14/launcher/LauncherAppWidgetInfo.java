package com.welrovan.os14.launcher;

/**
 * A widget item. Item type 5 is a built-in widget of LauncherKKWidgetHost, keyed by appWidgetId.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }
}
