/*
 * Describes the launcher's built-in widgets by id. getKKWidgetInfo builds a default list of
 * LauncherAppWidgetInfo entries with their spans. createView picks the view class for an id,
 * getKKWidgetMinSpan returns the minimum span for an id, and getPreviewImage returns a preview
 * drawable for an id. All four switch on the same appWidgetId values, so a new id needs matching
 * cases in each method to get a view, a minimum size and a preview. The only shared state is the
 * static Point constants, which getKKWidgetInfo reads and getKKWidgetMinSpan returns directly.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Point;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.widget.clock.ClockView;
import com.welrovan.os14.widget.flip.FlipWidgetView;

import java.util.ArrayList;

/**
 * Holds only static members. The widget keys come from 8015 to 8028 and 8080 to 8104, and
 * getPreviewImage also accepts -1000 to -1002.
 */
public final class LauncherKKWidgetHost {
    /**
     * Each Point is (columns, rows): x feeds minSpanX and y feeds minSpanY. Several constants hold
     * equal values, such as MINSPAN_2x2 and MINSPAN_BATTERY at 2x2, but they are distinct objects,
     * so writing to one leaves the other unchanged.
     */
    public static final Point MINSPAN_WIDGET = new Point(1, 1);
    public static final Point MINSPAN_2x2 = new Point(2, 2);
    public static final Point MINSPAN_4x1 = new Point(4, 1);
    public static final Point MINSPAN_4x2 = new Point(4, 2);
    public static final Point MINSPAN_4x4 = new Point(4, 4);
    public static final Point MINSPAN_BATTERY = new Point(2, 2);
    public static final Point MINSPAN_S8_WEATHER = new Point(2, 1);
    public static final Point MINSPAN_YAHOO_WEATHER = new Point(3, 1);
    public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET = new Point(2, 1);
    public static final Point MINSPAN_SWITCH_WIDGET = new Point(3, 1);
    /**
     * Only this class uses these; MINSPAN_CLEANER_WIDGET and MINSPAN_WEATHER_WIDGET are read only
     * by getKKWidgetMinSpan.
     */
    private static final Point MINSPAN_GOOGLE_SEARCH_WIDGET = new Point(2, 1);
    private static final Point MINSPAN_WEATHER_WIDGET = new Point(3, 1);
    private static final Point MINSPAN_CLEANER_WIDGET = new Point(1, 1);

    /**
     * Builds the default widget list; which widgets it holds depends on Utilities.IS_IOS_LAUNCHER.
     * Every entry uses item type 5, and getPreviewImage returns a preview only for that type. Each
     * KKWidgetInfoList.addAndCreateNext call receives the list, the previous info and the next id,
     * and the info it returns is sized on the lines that follow.
     */
    public static ArrayList getKKWidgetInfo() {
        // Left unassigned until each branch stores its last chained info here, so the shared lines
        // after the if/else can size and add whichever entry closes the list.
        LauncherAppWidgetInfo launcherAppWidgetInfo;
        ArrayList arrayList = new ArrayList();
        // This branch chains twenty ids starting from 8015 and ends on 8094; the other branch
        // chains five ids starting from 8100 and ends on 8103.
        if (Utilities.IS_IOS_LAUNCHER) {
            // Every entry's span equals its minimum span except the 8081 entry further down, whose
            // span is wider than its minimum.
            LauncherAppWidgetInfo launcherAppWidgetInfo2 = new LauncherAppWidgetInfo(8015, 5);
            launcherAppWidgetInfo2.spanX = 2;
            launcherAppWidgetInfo2.spanY = 2;
            launcherAppWidgetInfo2.minSpanX = MINSPAN_2x2.x;
            launcherAppWidgetInfo2.minSpanY = MINSPAN_2x2.y;
            LauncherAppWidgetInfo widgetInfo1 = KKWidgetInfoList.addAndCreateNext(arrayList, launcherAppWidgetInfo2, 8016, 5);
            widgetInfo1.spanX = 4;
            widgetInfo1.spanY = 2;
            widgetInfo1.minSpanX = MINSPAN_4x2.x;
            widgetInfo1.minSpanY = MINSPAN_4x2.y;
            LauncherAppWidgetInfo widgetInfo2 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo1, 8017, 5);
            widgetInfo2.spanX = 2;
            widgetInfo2.spanY = 2;
            widgetInfo2.minSpanX = MINSPAN_2x2.x;
            widgetInfo2.minSpanY = MINSPAN_2x2.y;
            LauncherAppWidgetInfo widgetInfo3 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo2, 8097, 5);
            widgetInfo3.spanX = 2;
            widgetInfo3.spanY = 2;
            widgetInfo3.minSpanX = MINSPAN_2x2.x;
            widgetInfo3.minSpanY = MINSPAN_2x2.y;
            LauncherAppWidgetInfo widgetInfo4 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo3, 8098, 5);
            widgetInfo4.spanX = 4;
            widgetInfo4.spanY = 2;
            widgetInfo4.minSpanX = MINSPAN_4x2.x;
            widgetInfo4.minSpanY = MINSPAN_4x2.y;
            LauncherAppWidgetInfo widgetInfo5 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo4, 8099, 5);
            widgetInfo5.spanX = 4;
            widgetInfo5.spanY = 4;
            widgetInfo5.minSpanX = MINSPAN_4x4.x;
            widgetInfo5.minSpanY = MINSPAN_4x4.y;
            LauncherAppWidgetInfo widgetInfo6 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo5, 8102, 5);
            widgetInfo6.spanX = 2;
            widgetInfo6.spanY = 2;
            widgetInfo6.minSpanX = MINSPAN_2x2.x;
            widgetInfo6.minSpanY = MINSPAN_2x2.y;
            LauncherAppWidgetInfo widgetInfo7 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo6, 8023, 5);
            widgetInfo7.spanX = 2;
            widgetInfo7.spanY = 2;
            widgetInfo7.minSpanX = MINSPAN_2x2.x;
            widgetInfo7.minSpanY = MINSPAN_2x2.y;
            LauncherAppWidgetInfo widgetInfo8 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo7, 8024, 5);
            widgetInfo8.spanX = 4;
            widgetInfo8.spanY = 2;
            widgetInfo8.minSpanX = MINSPAN_4x2.x;
            widgetInfo8.minSpanY = MINSPAN_4x2.y;
            LauncherAppWidgetInfo widgetInfo9 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo8, 8025, 5);
            widgetInfo9.spanX = 4;
            widgetInfo9.spanY = 4;
            widgetInfo9.minSpanX = MINSPAN_4x4.x;
            widgetInfo9.minSpanY = MINSPAN_4x4.y;
            LauncherAppWidgetInfo widgetInfo10 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo9, 8021, 5);
            widgetInfo10.spanX = 2;
            widgetInfo10.spanY = 2;
            widgetInfo10.minSpanX = MINSPAN_2x2.x;
            widgetInfo10.minSpanY = MINSPAN_2x2.y;
            LauncherAppWidgetInfo widgetInfo11 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo10, 8022, 5);
            widgetInfo11.spanX = 4;
            widgetInfo11.spanY = 2;
            widgetInfo11.minSpanX = MINSPAN_4x2.x;
            widgetInfo11.minSpanY = MINSPAN_4x2.y;
            LauncherAppWidgetInfo widgetInfo12 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo11, 8018, 5);
            widgetInfo12.spanX = 2;
            widgetInfo12.spanY = 2;
            widgetInfo12.minSpanX = MINSPAN_2x2.x;
            widgetInfo12.minSpanY = MINSPAN_2x2.y;
            LauncherAppWidgetInfo widgetInfo13 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo12, 8019, 5);
            widgetInfo13.spanX = 4;
            widgetInfo13.spanY = 2;
            widgetInfo13.minSpanX = MINSPAN_4x2.x;
            widgetInfo13.minSpanY = MINSPAN_4x2.y;
            LauncherAppWidgetInfo widgetInfo14 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo13, 8020, 5);
            widgetInfo14.spanX = 4;
            widgetInfo14.spanY = 4;
            widgetInfo14.minSpanX = MINSPAN_4x4.x;
            widgetInfo14.minSpanY = MINSPAN_4x4.y;
            LauncherAppWidgetInfo widgetInfo15 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo14, 8096, 5);
            widgetInfo15.spanX = 2;
            widgetInfo15.spanY = 2;
            widgetInfo15.minSpanX = MINSPAN_BATTERY.x;
            widgetInfo15.minSpanY = MINSPAN_BATTERY.y;
            LauncherAppWidgetInfo widgetInfo16 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo15, 8104, 5);
            widgetInfo16.spanX = 4;
            widgetInfo16.spanY = 1;
            widgetInfo16.minSpanX = MINSPAN_4x1.x;
            widgetInfo16.minSpanY = MINSPAN_4x1.y;
            LauncherAppWidgetInfo widgetInfo17 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo16, 8101, 5);
            widgetInfo17.spanX = 2;
            widgetInfo17.spanY = 2;
            widgetInfo17.minSpanX = MINSPAN_2x2.x;
            widgetInfo17.minSpanY = MINSPAN_2x2.y;
            // 8081 gets a 4x1 span over a 2x1 minimum, and the other branch sizes 8081 the same
            // way.
            LauncherAppWidgetInfo widgetInfo18 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo17, 8081, 5);
            widgetInfo18.spanX = 4;
            widgetInfo18.spanY = 1;
            widgetInfo18.minSpanX = MINSPAN_GOOGLE_SEARCH_WIDGET.x;
            widgetInfo18.minSpanY = MINSPAN_GOOGLE_SEARCH_WIDGET.y;
            // 8094 is sized after the if/else. When createView receives an info for 8094, it
            // resets spanX to the grid's column count and can raise spanY to 2.
            launcherAppWidgetInfo = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo18, 8094, 5);
        } else {
            // Without Utilities.IS_IOS_LAUNCHER the chain is 8100, 8081, 8094, 8095, 8103, with
            // 8100 at 2x2.
            LauncherAppWidgetInfo launcherAppWidgetInfo3 = new LauncherAppWidgetInfo(8100, 5);
            launcherAppWidgetInfo3.spanX = 2;
            launcherAppWidgetInfo3.spanY = 2;
            launcherAppWidgetInfo3.minSpanX = MINSPAN_2x2.x;
            launcherAppWidgetInfo3.minSpanY = MINSPAN_2x2.y;
            LauncherAppWidgetInfo widgetInfo19 = KKWidgetInfoList.addAndCreateNext(arrayList, launcherAppWidgetInfo3, 8081, 5);
            widgetInfo19.spanX = 4;
            widgetInfo19.spanY = 1;
            widgetInfo19.minSpanX = MINSPAN_GOOGLE_SEARCH_WIDGET.x;
            widgetInfo19.minSpanY = MINSPAN_GOOGLE_SEARCH_WIDGET.y;
            // Here 8094 is sized inside the branch, with the same 3x1 span and
            // MINSPAN_YAHOO_WEATHER that the first branch gives it after the if/else.
            LauncherAppWidgetInfo widgetInfo20 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo19, 8094, 5);
            widgetInfo20.spanX = 3;
            widgetInfo20.spanY = 1;
            widgetInfo20.minSpanX = MINSPAN_YAHOO_WEATHER.x;
            widgetInfo20.minSpanY = MINSPAN_YAHOO_WEATHER.y;
            LauncherAppWidgetInfo widgetInfo21 = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo20, 8095, 5);
            widgetInfo21.spanX = 2;
            widgetInfo21.spanY = 1;
            widgetInfo21.minSpanX = MINSPAN_S8_WEATHER.x;
            widgetInfo21.minSpanY = MINSPAN_S8_WEATHER.y;
            launcherAppWidgetInfo = KKWidgetInfoList.addAndCreateNext(arrayList, widgetInfo21, 8103, 5);
        }
        // Sizes the closing entry (8094 or 8103) at 3x1. For 8103 this matches the 3x1 that
        // getKKWidgetMinSpan returns through MINSPAN_WEATHER_WIDGET.
        launcherAppWidgetInfo.spanX = 3;
        launcherAppWidgetInfo.spanY = 1;
        launcherAppWidgetInfo.minSpanX = MINSPAN_YAHOO_WEATHER.x;
        launcherAppWidgetInfo.minSpanY = MINSPAN_YAHOO_WEATHER.y;
        // This info is never passed to addAndCreateNext, so this is the only shown call that adds
        // it to the list.
        arrayList.add(launcherAppWidgetInfo);
        return arrayList;
    }

    /**
     * launcherAppWidgetInfo is read only for 8094 and may be null. itemId reaches 8087, 8089, 8091
     * and 8023 to 8028; all of these except 8023 to 8025 cast it to int, which keeps only the low
     * 32 bits of larger values.
     */
    public static LauncherKKWidgetHostView createView(Context context, int appWidgetId, LauncherAppWidgetInfo launcherAppWidgetInfo, long itemId) {
        switch (appWidgetId) {
            case 8081:
                return new t3.GoogleSearchWidgetView(context);
            case 8087:
                return new r3.a_2(context, (int) itemId);
            case 8089:
                return new j3.SwitchWidgetView(context, (int) itemId);
            case 8090:
                return new ClockView(context);
            case 8091:
                return new q3.a_2(context, (int) itemId);
            case 8093:
            case 8101:
                return new n3.DigitalClockWidgetView(context);
            case 8094:
                // Stretch the widget across the full desktop width, two rows on tall grids
                int desktopGridRow = SettingData.getDesktopGridRow(context);
                int desktopGridColumn = SettingData.getDesktopGridColumn(context);
                // A null info skips the resize, but the view is still built. Example: with 5
                // columns and 6 rows, spanX becomes 5 and spanY keeps its current value; with 7 or
                // more rows, spanY becomes 2.
                if (launcherAppWidgetInfo != null) {
                    launcherAppWidgetInfo.spanX = desktopGridColumn;
                    if (desktopGridRow >= 7) {
                        launcherAppWidgetInfo.spanY = 2;
                    }
                }
                return new u3.YahooWeatherWidgetView(context);
            case 8095:
                return new u3.S8WeatherWidgetView(context);
            case 8096:
                return new o3.BatteryWidgetView(context);
            case 8097:
                // An exception thrown by either constructor returns null instead of propagating.
                // One class is used when IS_IOS_LAUNCHER or IS_OS14_LAUNCHER is set, and the other
                // when neither is.
                try {
                    return (Utilities.IS_IOS_LAUNCHER || Utilities.IS_OS14_LAUNCHER) ? new u3.g_2(context) : new u3.e_2(context);
                } catch (Exception e) {
                    return null;
                }
            case 8098:
                return new u3.c(context);
            case 8099:
                return new u3.d_2(context);
            case 8100:
                return new n3.j_2(context);
            case 8102:
                return new n3.i_2(context);
            case 8103:
                return new n3.WeatherWidgetView(context);
            case 8104:
                return new n3.h_2(context);
            case 8015:
                return new p3.b_2(context);
            case 8016:
                return new p3.d_2(context);
            case 8017:
                return new p3.e_2(context);
            case 8018:
                return new n3.f(context);
            case 8019:
                return new n3.d_2(context);
            case 8020:
                return new n3.e_2(context);
            case 8021:
                return new n3.c(context);
            case 8022:
                return new n3.b_2(context);
            case 8023:
            case 8024:
            case 8025:
                return new n3.g_2(context, itemId);
            case 8026:
            case 8027:
            case 8028:
                // The three flip ids become a zero-based index: 8026 gives 0, 8027 gives 1 and
                // 8028 gives 2.
                return new FlipWidgetView(context, (int) itemId, appWidgetId - 8026);
            // Unlisted ids return null, including 8080, 8083 and 8092, which still have minimum
            // spans and previews in the methods below.
            default:
                return null;
        }
    }

    /**
     * Returns the shared constant itself, so a caller that writes its x or y changes it for every
     * later lookup and for getKKWidgetInfo. Only unlisted ids get the freshly allocated 1x1 Point.
     */
    public static Point getKKWidgetMinSpan(int appWidgetId) {
        Point point = new Point(1, 1);
        switch (appWidgetId) {
            // In Java, case order does not affect matching, so listing default first still lets
            // every listed id reach its own case.
            default:
                return point;
            case 8080:
                return MINSPAN_CLEANER_WIDGET;
            case 8081:
                return MINSPAN_GOOGLE_SEARCH_WIDGET;
            case 8083:
                return MINSPAN_WEATHER_WIDGET;
            case 8087:
                return MINSPAN_WIDGET;
            case 8089:
                return MINSPAN_SWITCH_WIDGET;
            case 8090:
            case 8091:
            case 8092:
                return MINSPAN_WIDGET;
            case 8093:
                return MINSPAN_DIGITAL_CLOCK_WIDGET;
            case 8094:
                return MINSPAN_YAHOO_WEATHER;
            case 8095:
                return MINSPAN_S8_WEATHER;
            case 8096:
                return MINSPAN_BATTERY;
            case 8097:
            // 8101 gets 2x2 here, while 8093, which createView maps to the same view class, gets
            // MINSPAN_DIGITAL_CLOCK_WIDGET at 2x1.
            case 8100:
            case 8101:
                return MINSPAN_2x2;
            case 8098:
                return MINSPAN_4x2;
            case 8099:
                return MINSPAN_4x4;
            case 8102:
                return MINSPAN_2x2;
            // MINSPAN_WEATHER_WIDGET is 3x1, the same size getKKWidgetInfo gives the 8103 entry.
            case 8103:
                return MINSPAN_WEATHER_WIDGET;
            case 8104:
                return MINSPAN_4x1;
            case 8015:
            case 8017:
            case 8018:
            case 8021:
            case 8023:
            // The flip ids differ in size: 8026 is 2x2, 8027 is 4x1 and 8028 is 4x2.
            case 8026:
                return MINSPAN_2x2;
            case 8016:
            case 8019:
            case 8022:
            case 8024:
            case 8028:
                return MINSPAN_4x2;
            case 8020:
            case 8025:
                return MINSPAN_4x4;
            case 8027:
                return MINSPAN_4x1;
        }
    }

    /**
     * Returns a drawable resource id, or 0 for no preview. itemType is read first, so a null
     * argument throws NullPointerException, and a non-type-5 info gets 0 whatever its id.
     */
    public static int getPreviewImage(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        if (launcherAppWidgetInfo.itemType != 5) {
            return 0;
        }
        switch (launcherAppWidgetInfo.appWidgetId) {
            case 8080:
                return R.drawable.kk_widget_preview_8080;
            case 8081:
                return R.drawable.kk_widget_preview_8081;
            case 8083:
                return R.drawable.kk_widget_preview_8083;
            case 8087:
                return R.drawable.kk_widget_preview_8087;
            case 8089:
                return R.drawable.kk_widget_preview_8089;
            case 8090:
                return R.drawable.kk_widget_preview_8090;
            case 8091:
                return R.drawable.kk_widget_preview_8091;
            case 8092:
                return R.drawable.kk_widget_preview_8092;
            case 8093:
                return R.drawable.kk_widget_preview_8093;
            case 8094:
                return R.drawable.kk_widget_preview_8094;
            case 8095:
                return R.drawable.kk_widget_preview_8095;
            case 8096:
                return R.drawable.kk_widget_preview_8096;
            case 8097:
                return R.drawable.kk_widget_preview_8097;
            case 8098:
                return R.drawable.kk_widget_preview_8098;
            case 8099:
                return R.drawable.kk_widget_preview_8099;
            case 8100:
                return R.drawable.kk_widget_preview_8100;
            case 8101:
                return R.drawable.kk_widget_preview_8101;
            case 8102:
                return R.drawable.kk_widget_preview_8102;
            case 8103:
                return R.drawable.kk_widget_preview_8103;
            case 8104:
                return R.drawable.kk_widget_preview_8104;
            // The negative ids have previews here but no view in createView, and they get only the
            // default 1x1 from getKKWidgetMinSpan.
            case -1002:
                return R.drawable.kk_widget_preview_action;
            case -1001:
                return R.drawable.kk_widget_preview_shortcut;
            case -1000:
                return R.drawable.kk_widget_preview_widgets;
            case 8015:
                return R.drawable.kk_widget_preview_8015;
            case 8016:
                return R.drawable.kk_widget_preview_8016;
            case 8017:
                return R.drawable.kk_widget_preview_8017;
            case 8018:
                return R.drawable.kk_widget_preview_8018;
            case 8019:
                return R.drawable.kk_widget_preview_8019;
            case 8020:
                return R.drawable.kk_widget_preview_8020;
            case 8021:
                return R.drawable.kk_widget_preview_8021;
            case 8022:
                return R.drawable.kk_widget_preview_8022;
            case 8023:
                return R.drawable.kk_widget_preview_8023;
            case 8024:
                return R.drawable.kk_widget_preview_8024;
            case 8025:
                return R.drawable.kk_widget_preview_8025;
            case 8026:
                return R.drawable.kk_widget_preview_8026;
            case 8027:
                return R.drawable.kk_widget_preview_8027;
            case 8028:
                return R.drawable.kk_widget_preview_8028;
            // Ids without a case, such as 8082, get 0, the same as an info whose type is not 5.
            default:
                return 0;
        }
    }
}
