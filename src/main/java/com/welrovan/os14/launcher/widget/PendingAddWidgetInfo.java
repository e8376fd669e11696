package com.welrovan.os14.launcher.widget;

import com.welrovan.os14.launcher.LauncherAppWidgetInfo;
import com.welrovan.os14.launcher.PendingAddItemInfo;

/**
 * A widget dragged onto the home screen: the widget item it adds, whose type and spans it takes.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetInfo widgetInfo;

    public PendingAddWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
        itemType = widgetInfo.itemType;
        spanX = widgetInfo.spanX;
        spanY = widgetInfo.spanY;
        minSpanX = widgetInfo.minSpanX;
        minSpanY = widgetInfo.minSpanY;
    }
}
