/*
 * Checks the launcher's built-in widget tables, keyed by numeric widget id. It covers the default
 * widget list and its spans, the view class createView builds for each id, and how widget 8094
 * fits its span to the desktop grid read from default preferences. It also covers the min-span and
 * preview-image lookups, which must agree with the default list.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import com.welrovan.os14.widget.clock.ClockView;
import com.welrovan.os14.widget.flip.FlipWidgetView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherKKWidgetHostTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultListIsTheOs14ListWithMinSpansMatchingTheHost() {
        // The list is raw, so each element is cast to LauncherAppWidgetInfo below.
        ArrayList list = LauncherKKWidgetHost.getKKWidgetInfo();
        // id, spanX, spanY, minSpanX, minSpanY
        int[][] expected = {
                {8100, 2, 2, 2, 2}, {8081, 4, 1, 2, 1}, {8094, 3, 1, 3, 1}, {8095, 2, 1, 2, 1}, {8103, 3, 1, 3, 1}};
        assertEquals(expected.length, list.size());
        for (int i = 0; i < expected.length; i++) {
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) list.get(i);
            int[] e = expected[i];
            assertEquals(e[0], info.appWidgetId);
            // Every default entry has item type 5, the same type the preview lookups need.
            assertEquals(5, info.itemType);
            assertEquals(new Point(e[1], e[2]), new Point(info.spanX, info.spanY));
            assertEquals(new Point(e[3], e[4]), new Point(info.minSpanX, info.minSpanY));
            // Each entry's min span must equal what getKKWidgetMinSpan reports for its id, so the
            // two tables cannot drift apart.
            assertEquals("min span of " + e[0], new Point(e[3], e[4]), LauncherKKWidgetHost.getKKWidgetMinSpan(e[0]));
        }
    }

    @Test
    public void createViewBuildsTheViewOfEachIdOrNull() {
        Object[][] cases = {
                {8081, t3.GoogleSearchWidgetView.class}, {8087, r3.a_2.class}, {8089, j3.SwitchWidgetView.class}, {8090, ClockView.class},
                {8091, q3.a_2.class}, {8093, n3.DigitalClockWidgetView.class}, {8101, n3.DigitalClockWidgetView.class}, {8025, n3.g_2.class},
                {8103, n3.WeatherWidgetView.class}, {8094, u3.YahooWeatherWidgetView.class}, {8097, u3.g_2.class}, {8099, u3.d_2.class},
                {8096, o3.BatteryWidgetView.class}, {8015, p3.b_2.class}, {8017, p3.e_2.class},
                {8026, FlipWidgetView.class}, {8028, FlipWidgetView.class}};
        for (Object[] c : cases) {
            // The class is compared with assertSame, so a subclass of the expected view would
            // fail.
            LauncherKKWidgetHostView view = LauncherKKWidgetHost.createView(context, (Integer) c[0], null, 7L);
            assertSame("view of " + c[0], c[1], view.getClass());
        }
        // These ids, three of which do have preview images, produce no view.
        for (int id : new int[] {8080, 8083, 8092, -1000, 0}) {
            assertNull(LauncherKKWidgetHost.createView(context, id, null, 7L));
        }
        // Building a view without a context throws; only 8097 turns that into null.
        assertNull(LauncherKKWidgetHost.createView(null, 8097, null, 7L));
    }

    @Test
    public void searchWeatherWidgetStretchesAcrossTheDesktopGrid() {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(8094, 5);
        info.spanX = 3;
        info.spanY = 1;
        // createView writes the fitted span back into the info it is given. On the default grid,
        // spanX grows from 3 to 4.
        LauncherKKWidgetHost.createView(context, 8094, info, 1L);
        assertEquals(new Point(4, 1), new Point(info.spanX, info.spanY)); // default grid 6x4

        // With 6 rows and 5 columns, spanX follows the 5 columns and spanY stays 3.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_desktop_grid_row", 6).putInt("pref_desktop_grid_column", 5).commit();
        info.spanY = 3;
        LauncherKKWidgetHost.createView(context, 8094, info, 1L);
        assertEquals(new Point(5, 3), new Point(info.spanX, info.spanY));

        // Raising the rows to 7 lowers spanY from 3 to 2, while spanX stays 5.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_desktop_grid_row", 7).commit();
        LauncherKKWidgetHost.createView(context, 8094, info, 1L);
        assertEquals(new Point(5, 2), new Point(info.spanX, info.spanY));
    }

    @Test
    public void minSpansAndPreviewsAnswerForEachId() {
        assertEquals(new Point(4, 4), LauncherKKWidgetHost.getKKWidgetMinSpan(8099));
        assertEquals(new Point(4, 1), LauncherKKWidgetHost.getKKWidgetMinSpan(8027));
        assertEquals(new Point(1, 1), LauncherKKWidgetHost.getKKWidgetMinSpan(8080));
        // An unknown id gets 1x1 as a new Point, not the shared MINSPAN_WIDGET, so changing the
        // result leaves that constant untouched.
        Point unknown = LauncherKKWidgetHost.getKKWidgetMinSpan(1234);
        assertEquals(new Point(1, 1), unknown);
        assertNotSame(LauncherKKWidgetHost.MINSPAN_WIDGET, unknown);

        int[] ids = {8080, 8081, 8083, 8087, 8089, 8090, 8091, 8092, 8093, 8094, 8095, 8096, 8097, 8098, 8099, 8100,
                8101, 8102, 8103, 8104, -1002, -1001, -1000, 8015, 8016, 8017, 8018, 8019, 8020, 8021, 8022, 8023,
                8024, 8025, 8026, 8027, 8028};
        // The colour of each preview's first pixel is collected to show that every id maps to its
        // own drawable.
        Set<Integer> colours = new HashSet<>();
        for (int id : ids) {
            int res = LauncherKKWidgetHost.getPreviewImage(new LauncherAppWidgetInfo(id, 5));
            assertEquals("drawable", context.getResources().getResourceTypeName(res));
            colours.add(((BitmapDrawable) context.getDrawable(res)).getBitmap().getPixel(0, 0));
        }
        // Equal sizes mean no two ids share a preview.
        assertEquals(ids.length, colours.size());
        // The preview for 8094 is fixed to one resource id, while item type 4 or an unknown id
        // gives 0.
        assertEquals(2131233370, LauncherKKWidgetHost.getPreviewImage(new LauncherAppWidgetInfo(8094, 5)));
        assertEquals(0, LauncherKKWidgetHost.getPreviewImage(new LauncherAppWidgetInfo(8094, 4)));
        assertEquals(0, LauncherKKWidgetHost.getPreviewImage(new LauncherAppWidgetInfo(1234, 5)));
    }
}
