/*
 * Robolectric tests that drive the Launcher activity as a user would and check what it shows,
 * stores and starts. Each test seeds rows in the launcher provider with put() before start(), so
 * the first layout has items to show. The test then sends synthetic touch events through the drag
 * layer and advances the paused main looper with idle(). It checks the views in the pages, hotseat
 * and overlays, the favorites rows read back by row(), the intents recorded by Robolectric's
 * activity shadow, and the calls counted by the two nested shadow classes.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.StatusBarManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;
import com.welrovan.os14.widget.clock.ClockSettingActivity;
import com.welrovan.os14.widget.freestyle.FreeStyleSelectStyleActivity;
import com.welrovan.os14.widget.rahmen.SelectRahmenActivity;
import com.welrovan.theme.store.ThemePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Context for the provider, the preferences and the application shadow; it exists before any
     * activity is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until start(); each start() builds a new activity and replaces it, so views fetched
     * earlier belong to the old one.
     */
    private Launcher launcher;

    /**
     * setup() runs create, start, resume and makes the window visible; idle(0) then runs the work
     * that setup posted to the main looper.
     */
    private void start() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(0);
    }

    /**
     * idleFor moves the looper clock forward by ms and runs every task due by then; with 0 it runs
     * only tasks already due, and with 1000 it lets delayed callbacks such as a long press fire.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Gives the item a fresh id, places it and writes its row; container is a desktop or hotseat
     * constant or a folder's id. The item itself is returned so tests keep its id for row(); for
     * example put(shortcut(".C"), folder.id, 0, 0, 0) stores C as the folder's first entry.
     */
    private <T extends ItemInfo> T put(T item, long container, long screen, int cellX, int cellY) {
        // The id is set before the write so the row can be found by _id afterwards.
        item.id = LauncherAppState.getLauncherProvider(app).getNextNewItemId();
        item.container = container;
        item.screenId = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        LauncherModel.addItemToDatabase(app, item);
        return item;
    }

    private static ShortcutInfo shortcut(String cls) {
        // The intent names package p and the given class, and the title is the class string as
        // passed, so ".A" is shown as ".A".
        return new ShortcutInfo(new Intent().setComponent(new ComponentName("p", cls)), cls);
    }

    /**
     * Tests pass 2 for ordinary folders and -4 for the one they call privateFolder.
     */
    private static FolderInfo folder(int itemType) {
        FolderInfo folder = new FolderInfo();
        folder.itemType = itemType;
        return folder;
    }

    /**
     * Page i is the workspace's i-th child; page(1) exists only if the launcher built a second
     * page.
     */
    private CellLayout page(int i) {
        return (CellLayout) launcher.mWorkspace.getChildAt(i);
    }

    /**
     * Integer halves of the size are added to the window location, e.g. a 81×40 view at (100, 200)
     * gives (140, 220).
     */
    private static int[] centre(View v) {
        int[] l = new int[2];
        v.getLocationInWindow(l);
        return new int[] {l[0] + v.getWidth() / 2, l[1] + v.getHeight() / 2};
    }

    /** The finger's event at the point (window coordinates), at the time in ms. */
    private void touch(int action, int[] point, long time) {
        // The drag layer gets the event directly in its own coordinates, so the window point is
        // shifted by the layer's window offset; down time and meta state are 0.
        int[] layer = new int[2];
        launcher.mDragLayer.getLocationInWindow(layer);
        launcher.mDragLayer.dispatchTouchEvent(MotionEvent.obtain(0, time, action, point[0] - layer[0], point[1] - layer[1], 0));
    }

    /** The finger moves to the point (window coordinates) and lifts there. */
    private void drop(int[] point) {
        // A move comes before the lift so the ongoing drag sees the finger over the point when it
        // ends; both events share time 0.
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            touch(action, point, 0);
        }
        idle(0);
    }

    /**
     * The drag starts from the workspace with no source view, as if the item came from outside the
     * pages; the finger is assumed to be down already.
     */
    private void dropPending(PendingAddItemInfo info, int cellX, int cellY) {
        launcher.mDragController.startDrag(launcher.mWorkspace, info, null);
        dropOnCell(cellX, cellY);
    }

    private void dropOnCell(int cellX, int cellY) {
        // The 1×1 rectangle of that cell is asked for in window coordinates, so its centre can go
        // straight to drop().
        Rect cell = page(0).cellRectInWindow(cellX, cellY, 1, 1);
        drop(new int[] {cell.centerX(), cell.centerY()});
    }

    /** The widgets panel's previews. */
    private ViewGroup panel() {
        // Relies on the panel being the drag layer's last, topmost child; its first child holds
        // the previews.
        return (ViewGroup) ((ViewGroup) launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1)).getChildAt(0);
    }

    /**
     * Spans are set on the wrapped LauncherAppWidgetInfo before wrapping, so the pending info
     * carries the requested size.
     */
    private static PendingAddWidgetInfo widget(int appWidgetId, int itemType, int spanX, int spanY) {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, itemType);
        info.spanX = spanX;
        info.spanY = spanY;
        return new PendingAddWidgetInfo(info);
    }

    /** container, screen, cellX, cellY, spanX, spanY, itemType, appWidgetId of the row, or null. */
    private long[] row(ItemInfo item) {
        // The column order fixes the indexes tests read: 0 container, 2 cellX, 4 spanX, 5 spanY, 6
        // itemType, 7 appWidgetId; try-with-resources closes the cursor on every path.
        try (Cursor c = LauncherAppState.getLauncherProvider(app).getReadableDatabase().rawQuery(
                "SELECT container, screen, cellX, cellY, spanX, spanY, itemType, appWidgetId FROM favorites WHERE _id=?",
                new String[] {String.valueOf(item.id)})) {
            // No row means the item was deleted, which the removal tests check through this null.
            if (!c.moveToFirst()) return null;
            long[] r = new long[8];
            for (int i = 0; i < 8; i++) r[i] = c.getLong(i);
            return r;
        }
    }

    /** A finger at the points (window coordinates), 20 ms apart: down at the first, up at the last. */
    private void gesture(int[]... points) {
        // Times run 0, 20, 40 ms; two points give a down and an up at one place, and a single
        // point gives only a down with no lift.
        for (int i = 0; i < points.length; i++) {
            touch(i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, points[i], i * 20);
        }
        idle(0);
    }

    /** A finger held on the view until its long press; drop() then moves and lifts it. */
    private void longPress(View v) {
        // The finger stays down after the long press so the drag that follows still has a pointer;
        // drop() or drop-like calls must finish it.
        touch(MotionEvent.ACTION_DOWN, centre(v), 0);
        idle(1000);
    }

    private void tap(View v) {
        // A down and an up 20 ms apart at the centre, too short and too still to become a long
        // press or a swipe.
        gesture(centre(v), centre(v));
    }

    private void swipe(int dx, int dy) {
        // The finger starts at the workspace centre and passes the halfway point to the end;
        // idle(300) lets the page settle. For dx = -width/2 the move goes left by half a page.
        int[] c = centre(launcher.mWorkspace);
        gesture(c, new int[] {c[0] + dx / 2, c[1] + dy / 2}, new int[] {c[0] + dx, c[1] + dy});
        idle(300);
    }

    @Implements(LauncherApps.class)
    public static class StartedShortcuts extends ShadowLauncherApps {
        /**
         * Static, so entries outlive one test; the only test that reads the list adds one entry.
         */
        static final List<String> started = new ArrayList<>();

        @Implementation
        protected void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle options, UserHandle user) {
            started.add(packageName + "/" + shortcutId);
        }
    }

    /**
     * Counts calls that would open the notification shade, so tests need no real status bar.
     */
    @Implements(StatusBarManager.class)
    public static class Notifications {
        /**
         * Static and shared between tests, which is why the swipe-down test sets it to 0 first.
         */
        static int expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded++;
        }
    }

    @Test
    @Config(shadows = StartedShortcuts.class)
    public void aTapStartsTheShortcutOnAPageInTheHotseatOrAFolder() {
        // Layout: A on page 0 at 0,0, B in the hotseat, a folder at 1,0 holding C, and a deep
        // shortcut for package q at 2,0.
        put(shortcut(".A"), LauncherModel.CONTAINER_DESKTOP, 0, 0, 0);
        put(shortcut(".B"), LauncherModel.CONTAINER_HOTSEAT, 0, 0, 0);
        FolderInfo folder = put(folder(2), LauncherModel.CONTAINER_DESKTOP, 0, 1, 0);
        put(shortcut(".C"), folder.id, 0, 0, 0);
        put(new ShortcutInfo(new Intent("com.welrovan.os14.launcher.DEEP_SHORTCUT").setPackage("q").putExtra("shortcut_id", "s1"), "s1"),
                LauncherModel.CONTAINER_DESKTOP, 0, 2, 0);
        start();
        // The deep shortcut goes through LauncherApps.startShortcut, so it shows up in the
        // shadow's list and not among started activities.
        tap(page(0).getChildAt(2, 0));
        assertEquals(List.of("q/s1"), StartedShortcuts.started);
        tap(page(0).getChildAt(0, 0));
        tap(((CellLayout) launcher.getHotseat().getCurLayout()).getChildAt(0, 0));
        tap(page(0).getChildAt(1, 0));
        // The opened folder is the drag layer's topmost child, and its first child is C.
        tap(((ViewGroup) launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1)).getChildAt(0));
        // The taps ran A, B, C, so the popped order is C, B, A.
        for (String cls : new String[] {"p.C", "p.B", "p.A"}) { // the latest first
            assertEquals(cls, shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }

        launcher.onBackPressed();
        // With the check on, Robolectric throws when no activity resolves the intent, so starting
        // p.A fails on purpose.
        shadowOf(app).checkActivities(true); // .A is gone: logged, the home screen stays
        tap(page(0).getChildAt(0, 0));
        // The failure must end as a log line under the tag "Launcher" starting "Unable to launch",
        // with the activity still running.
        assertTrue(ShadowLog.getLogsForTag("Launcher").stream().anyMatch(log -> log.msg.startsWith("Unable to launch")));
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void aSideSwipeTurnsThePageButNotPastTheFirstOrLast() {
        // Only page 1 has an item; the expected values show the workspace has pages 0 to 2.
        put(shortcut(".A"), LauncherModel.CONTAINER_DESKTOP, 1, 0, 0);
        start();
        // Each swipe covers half the workspace width, enough to turn one page.
        int w = launcher.mWorkspace.getWidth() / 2;
        // Right, left, left, left, right: the first right swipe stays on 0 and the third left
        // swipe stays on 2, the bounds.
        int[] expected = {0, 1, 2, 2, 1};
        for (int i = 0; i < expected.length; i++) {
            swipe(i == 0 || i == 4 ? w : -w, 0);
            assertEquals(expected[i], launcher.mWorkspace.mCurrentPage);
        }
        // Page 1 sits at one page width of horizontal scroll, page i at i times the width.
        assertEquals(launcher.mWorkspace.getWidth(), launcher.mWorkspace.getScrollX());
        View a = page(1).getChildAt(0, 0);
        // The finger lands on the shortcut and moves 40 px left in two 20 px steps, turning to
        // page 2.
        gesture(centre(a), new int[] {centre(a)[0] - 20, centre(a)[1]}, new int[] {centre(a)[0] - 40, centre(a)[1]});
        idle(300);
        assertEquals(2, launcher.mWorkspace.mCurrentPage);
        assertNull(shadowOf(launcher).getNextStartedActivity()); // the shortcut the swipe starts on lets go
    }

    @Test
    public void aLongPressOnAnEmptyCellOpensTheEditTray() {
        start();
        // The finger stays down on an empty part of page 0 until its long press; the drop at the
        // same centre lifts it.
        longPress(page(0));
        drop(centre(page(0)));
        // The tray is the drag layer's topmost child; its first child holds the tiles, and its
        // children 1 and 2 open the settings and the theme preview.
        ViewGroup tray = (ViewGroup) launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1);
        ViewGroup tiles = (ViewGroup) tray.getChildAt(0);
        assertEquals("Shortcuts", ((TextView) tiles.getChildAt(1)).getText().toString());
        tray.getChildAt(1).performClick();
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        tray.getChildAt(2).performClick();
        assertEquals(ThemePreviewActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Long-pressing the "Shortcuts" tile starts a drag, during which the tray is hidden.
        longPress(tiles.getChildAt(1));
        assertFalse(tray.isShown());
        dropOnCell(1, 1);
        // The drop starts a picker for result with request code 7; each receiveResult call
        // delivers a result to the launcher for the matching started intent.
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(7, pick.requestCode);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(new ComponentName("p", ".Create")));
        ShadowActivity.IntentForResult create = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(create.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setComponent(new ComponentName("p", ".A"))).putExtra(Intent.EXTRA_SHORTCUT_NAME, "A"));
        // The created shortcut is read at cell 0,0, not at the drop cell 1,1, and its row has item
        // type 1.
        assertEquals(1, row((ItemInfo) page(0).getChildAt(0, 0).getTag())[6]);

        longPress(page(0));
        drop(centre(page(0)));
        // The same tray view comes back on the next long press, and back hides it.
        assertTrue(tray.isShown());
        launcher.onBackPressed();
        assertFalse(tray.isShown());
    }

    @Test
    @Config(shadows = Notifications.class)
    public void aSwipeDownOpensTheNotificationsOnlyWithTheGestureOn() {
        Notifications.expanded = 0;
        // The static flag is cleared so the preference stored before start() decides whether the
        // gesture is on.
        Workspace.mSwipeGestureOn = false;
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("pref_guesture_swipe_down", "1").commit();
        start(); // as after a restart with the setting on
        // A 400 px swipe down counts one shade opening with "1", and none after "0" and a new
        // start().
        swipe(0, 400);
        assertEquals(1, Notifications.expanded);
        prefs.edit().putString("pref_guesture_swipe_down", "0").commit();
        start();
        swipe(0, 400);
        assertEquals(1, Notifications.expanded);
    }

    @Test
    public void droppedBuiltInWidgetsWaitForTheirSelectorOrSearchAndFitThePage() {
        start();
        int frameId = 0;
        // First round cancels the selector, second confirms it; the view at 1,1 appears only in
        // the second.
        for (boolean confirm : new boolean[] {false, true}) {
            dropPending(widget(8087, 5, 2, 2), 1, 1);
            ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
            SelectRahmenActivity selector = Robolectric.buildActivity(SelectRahmenActivity.class, started.intent).setup().get();
            if (confirm) {
                ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0).performClick();
            } else {
                selector.onBackPressed();
            }
            assertTrue(selector.isFinishing());
            // The selector's own result code and intent are forwarded, so the launcher sees what
            // the selector set, whether cancelled or confirmed.
            shadowOf(launcher).receiveResult(started.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
            assertEquals(confirm, page(0).getChildAt(1, 1) != null);
            // Read in both rounds; only the confirmed round's id is kept for the checks below.
            frameId = started.intent.getIntExtra("appWidgetId", 0);
        }
        ItemInfo frame = (ItemInfo) page(0).getChildAt(1, 1).getTag();
        // The appWidgetId extra sent to the selector becomes the placed item's id, while the row's
        // appWidgetId keeps 8087.
        assertEquals(frameId, frame.id);
        assertEquals(8087, row(frame)[7]);
        assertEquals(2, row(frame)[5]);
        // The pending widget is cleared once the selector's result is handled.
        assertNull(launcher.mWorkspace.mPendingAddKKWidgetInfo);

        dropPending(widget(8081, 5, 4, 1), 0, 3);
        // The drop's broadcast is the latest one the application sent; its appWidgetId extra
        // matches the item placed from 0,3.
        Intent search = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        // Cell 3,3 is read because a 4-wide widget dropped at 0,3 also covers the row's last
        // column.
        assertEquals(search.getIntExtra("appWidgetId", 0), ((ItemInfo) page(0).getChildAt(3, 3).getTag()).id);

        dropPending(widget(8094, 5, 3, 1), 2, 5); // the drop's cell is 1,5; the view widens it to the page's 4 columns
        ItemInfo weather = (ItemInfo) page(0).getChildAt(0, 5).getTag();
        // Arrays.stream over indexes 2 to 5 (end exclusive) gives cellX, cellY, spanX and spanY.
        assertEquals(List.of(0L, 5L, 4L, 1L), java.util.Arrays.stream(row(weather), 2, 6).boxed().toList());
    }

    /**
     * The long click starts a drag that ends on the delete target; in the popup that follows,
     * child 1 confirms and child 2 cancels.
     */
    private void removeThroughPopup(View view, boolean confirm) {
        view.performLongClick();
        drop(centre(launcher.mDeleteDropTarget));
        ViewGroup content = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        content.getChildAt(confirm ? 1 : 2).performClick();
        idle(0);
    }

    @Test
    public void pendingItemsDroppedOnAPageAreAddedByTheirType() {
        start();
        PendingAddItemInfo create = new PendingAddItemInfo();
        create.itemType = 1;
        create.componentName = new ComponentName("p", ".Create");
        dropPending(create, 1, 2);
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // Item type 1 starts a create-shortcut request addressed to the pending component.
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, started.intent.getAction());
        assertEquals(create.componentName, started.intent.getComponent());
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setComponent(new ComponentName("p", ".A")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "A"));
        // The returned name "A" becomes the text of a TextView at the drop cell 1,2.
        TextView a = (TextView) page(0).getChildAt(1, 2);
        assertEquals("A", a.getText().toString());
        assertEquals(1, row((ItemInfo) a.getTag())[6]);

        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("p", ".Provider");
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        // Binding is allowed so the system widget is bound without asking the user.
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        // Id -1 with item type 4 and the provider's component make a system widget, stored with
        // spans 2×3.
        PendingAddWidgetInfo system = widget(-1, 4, 2, 3);
        system.componentName = provider.provider;
        dropPending(system, 0, 3);
        View systemView = page(0).getChildAt(0, 3);
        assertTrue(systemView instanceof AppWidgetHostView);
        long[] systemRow = row((ItemInfo) systemView.getTag());
        assertEquals(4, systemRow[6]);
        assertEquals(2, systemRow[4]);
        assertEquals(3, systemRow[5]);

        launcher.showWidgetsView(false); // the panel's 8100 preview, dragged out
        panel().getChildAt(0).performLongClick();
        dropOnCell(2, 0);
        View builtIn = page(0).getChildAt(2, 0);
        assertSame(n3.j_2.class, builtIn.getClass());
        // The built-in view's background comes from the same resource the widget host gives as the
        // preview for 8100.
        assertEquals(LauncherKKWidgetHost.getPreviewImage(new LauncherAppWidgetInfo(8100, 5)), shadowOf(builtIn.getBackground()).getCreatedFromResId());
        assertEquals(8100, row((ItemInfo) builtIn.getTag())[7]);

        PendingAddKKWidgetInfo kk = new PendingAddKKWidgetInfo(new LauncherAppWidgetInfo(8096, 5));
        kk.spanX = 2;
        kk.spanY = 2;
        dropPending(kk, 2, 4);
        // The 2×2 widget dropped at 2,4 is found at 3,4, a cell inside its span.
        assertSame(o3.BatteryWidgetView.class, page(0).getChildAt(3, 4).getClass());

        PendingAddItemInfo unknown = new PendingAddItemInfo();
        unknown.itemType = 3;
        // An item type with no matching case makes the drop throw out of dropPending.
        assertThrows(IllegalStateException.class, () -> dropPending(unknown, 0, 0));
    }

    @Test
    public void specialWidgetIdsTakeTheirOwnPaths() {
        start();
        // Id -1001 asks for a picker with request code 7, titled "Select shortcut", whose first
        // extra label is "Applications".
        dropPending(widget(-1001, 5, 1, 1), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(7, pick.requestCode);
        assertEquals("android.intent.action.PICK_ACTIVITY", pick.intent.getAction());
        assertEquals("Select shortcut", pick.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Applications", pick.intent.getStringArrayListExtra(Intent.EXTRA_SHORTCUT_NAME).get(0));

        dropPending(widget(-1002, 5, 1, 1), 0, 0);
        // Id -1002 shows a dialog whose list has two entries.
        assertEquals(2, ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());

        // each selector gets the next new item id, the clock settings the fixed 101
        Object[][] selectors = {{8087, SelectRahmenActivity.class, 1}, {8091, FreeStyleSelectStyleActivity.class, 2}, {8090, ClockSettingActivity.class, 101}};
        for (Object[] s : selectors) {
            dropPending(widget((Integer) s[0], 5, 2, 2), 1, 1);
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), intent.getComponent().getClassName());
            assertEquals(s[2], intent.getIntExtra("appWidgetId", 0));
            // While the selector is open, the pending widget keeps the requested id and the
            // 2-column span.
            assertEquals(s[0], launcher.mWorkspace.mPendingAddKKWidgetInfo.widgetInfo.appWidgetId);
            assertEquals(2, launcher.mWorkspace.mPendingAddKKWidgetInfo.spanX);
        }
        dropPending(widget(8081, 5, 4, 1), 0, 0);
        Intent search = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        // Id 8081 sends a broadcast instead of starting an activity, marked as coming from a drop.
        assertEquals("action_create_search_widget_view", search.getAction());
        assertTrue(search.getBooleanExtra("is_drop_widget", false));

        // half of page 0 scrolled off: a 4-wide frame widget would not lie on screen, so no selector starts
        shadowOf(launcher).clearNextStartedActivities();
        launcher.mWorkspace.scrollTo(launcher.mWorkspace.getWidth() / 2, 0);
        dropPending(widget(8087, 5, 4, 1), 2, 0);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // No selector started, yet the widget is still held as pending.
        assertEquals(8087, launcher.mWorkspace.mPendingAddKKWidgetInfo.widgetInfo.appWidgetId);
        // Scroll is restored so the last drop lands on page 0's cells as laid out.
        launcher.mWorkspace.scrollTo(0, 0);

        dropPending(widget(-1000, 5, 1, 1), 0, 0);
        ViewGroup list = panel();
        // Id -1000 opens the widgets panel with five previews; the second shows the preview for
        // 8081.
        assertEquals(5, list.getChildCount());
        assertEquals(LauncherKKWidgetHost.getPreviewImage(new LauncherAppWidgetInfo(8081, 5)),
                shadowOf(((ImageView) list.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aShortcutDroppedOnAFolderOnAnotherPageGoesInAfterTheSnap() {
        ShortcutInfo a = put(shortcut(".A"), LauncherModel.CONTAINER_DESKTOP, 0, 0, 0);
        FolderInfo folder = put(folder(2), LauncherModel.CONTAINER_DESKTOP, 1, 0, 1);
        start();
        page(0).getChildAt(0, 0).performLongClick();
        // The point is already in drag-layer coordinates and 2 px from its right edge, where the
        // drag turns the page.
        launcher.mDragLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, launcher.mDragLayer.getWidth() - 2, 200, 0));
        for (int frame = 0; frame < 12; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the drag turns the page; the drop lands while page 1 slides in
        }
        int[] onFolder = centre(page(1).getChildAt(0, 1));
        // The folder's centre must be inside the layer while page 0 is still current, so the drop
        // hits page 1 mid-slide.
        assertTrue(onFolder[0] < launcher.mDragLayer.getWidth() && launcher.mWorkspace.mCurrentPage == 0);
        drop(onFolder);
        // Page 0 is empty at once; the page becomes 1 only after the 300 ms settle.
        assertEquals(0, page(0).getChildCount());
        idle(300);
        assertEquals(1, launcher.mWorkspace.mCurrentPage);
        assertEquals(launcher.mWorkspace.getWidth(), launcher.mWorkspace.getScrollX());
        // Container column 0 now holds the folder's id, so A lives in the folder.
        assertEquals(folder.id, row(a)[0]);
        page(1).getChildAt(0, 1).performClick();
        Folder open = (Folder) launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1);
        // The folder shows A's title ".A" as its first child.
        assertEquals(".A", ((TextView) open.getChildAt(0)).getText().toString());
    }

    @Test
    public void theRemovalPopupRemovesAnItemOnlyWhenConfirmed() {
        ShortcutInfo a = put(shortcut(".A"), LauncherModel.CONTAINER_DESKTOP, 0, 0, 0);
        ShortcutInfo b = put(shortcut(".B"), LauncherModel.CONTAINER_DESKTOP, 0, 1, 0);
        start();
        removeThroughPopup(page(0).getChildAt(0, 0), false);
        // Cancelling leaves both the view and its row.
        assertTrue(page(0).getChildAt(0, 0).isShown());
        assertNotNull(row(a));

        removeThroughPopup(page(0).getChildAt(0, 0), true);
        removeThroughPopup(page(0).getChildAt(1, 0), true);
        assertEquals(0, page(0).getChildCount());
        assertNull(row(a));
        assertNull(row(b));
        // Each confirmed removal appends "{package/class};" in removal order.
        assertEquals("{p/p.A};{p/p.B};", SettingData.getOS14RemoveAppsComponentName(app));
    }

    @Test
    public void aShortcutLeavingTheHotseatShrinksTheDock() {
        // Hotseat items sit at cellX 0, 1 and 3, and the dock has four columns.
        ShortcutInfo a = put(shortcut(".A"), LauncherModel.CONTAINER_HOTSEAT, 0, 0, 0);
        put(shortcut(".B"), LauncherModel.CONTAINER_HOTSEAT, 0, 1, 0);
        ShortcutInfo c = put(shortcut(".C"), LauncherModel.CONTAINER_HOTSEAT, 0, 3, 0);
        start();
        CellLayout hotseat = launcher.getHotseat().getCurLayout();
        assertEquals(4, hotseat.mCountX);
        removeThroughPopup(hotseat.getChildAt(1, 0), true);
        // Removing B at 1 leaves three columns; C moves from 3 to 1 and A keeps 0, both in view
        // and row.
        assertEquals(3, hotseat.mCountX);
        assertEquals(3, SettingData.getDockIconNum(app, 0));
        assertEquals(0, row(a)[2]);
        assertEquals(1, row(c)[2]);
        assertEquals(c.id, ((ItemInfo) hotseat.getChildAt(1, 0).getTag()).id);
    }

    @Test
    public void foldersLoseAShortcutDraggedOutAndGoUnlessPrivateWithApps() {
        FolderInfo folder = put(folder(2), LauncherModel.CONTAINER_DESKTOP, 0, 0, 0);
        FolderInfo privateFolder = put(folder(-4), LauncherModel.CONTAINER_DESKTOP, 0, 1, 0);
        ShortcutInfo a = put(shortcut(".A"), folder.id, 0, 0, 0);
        ShortcutInfo b = put(shortcut(".B"), folder.id, 0, 1, 0);
        // The private-folder app list is stored as a JSON array.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_private_folder_apps", "[\"q\"]").commit();
        start();
        page(0).getChildAt(0, 0).performClick();
        Folder open = (Folder) launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1);
        removeThroughPopup(open.getChildAt(0), true);
        // The opened folder drops A's view and entry at once, and its row is gone.
        assertEquals(1, open.getChildCount());
        assertEquals(1, open.mInfo.contents.size());
        assertNull(row(a));
        open.performClick();

        removeThroughPopup(page(0).getChildAt(1, 0), true);
        // Removing the private folder only shows a dialog titled "Private folder"; its view and
        // row stay.
        assertEquals("Private folder", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(page(0).getChildAt(1, 0).isShown());
        assertNotNull(row(privateFolder));

        removeThroughPopup(page(0).getChildAt(0, 0), true);
        assertNull(page(0).getChildAt(0, 0));
        // Removing the ordinary folder also deletes B, the entry still inside it.
        assertNull(row(folder));
        assertNull(row(b));
    }

    private List<String> pinned() {
        // Asks LauncherApps for this package's shortcuts and keeps their ids in the order
        // returned.
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(app.getPackageName()).setQueryFlags(3);
        List<String> ids = new ArrayList<>();
        for (android.content.pm.ShortcutInfo shortcut : app.getSystemService(LauncherApps.class).getShortcuts(query, Process.myUserHandle())) {
            ids.add(shortcut.getId());
        }
        return ids;
    }

    @Test
    public void aDeepShortcutIsUnpinnedWithItsLastItemUnlessItWaitsToBeInstalled() {
        Intent s1 = new Intent("com.welrovan.os14.launcher.DEEP_SHORTCUT").setPackage(app.getPackageName()).putExtra("shortcut_id", "s1");
        // The copy keeps s1's action and package and only swaps the shortcut_id.
        Intent s2 = new Intent(s1).putExtra("shortcut_id", "s2");
        put(new ShortcutInfo(s1, "s1"), LauncherModel.CONTAINER_DESKTOP, 0, 0, 0);
        put(new ShortcutInfo(s1, "s1"), LauncherModel.CONTAINER_DESKTOP, 0, 1, 0);
        put(new ShortcutInfo(s2, "s2"), LauncherModel.CONTAINER_DESKTOP, 0, 2, 0);
        for (String id : new String[] {"s1", "s2", "s3"}) {
            android.content.pm.ShortcutInfo shortcut = new android.content.pm.ShortcutInfo.Builder(app, id).setShortLabel(id).build();
            shortcut.addFlags(android.content.pm.ShortcutInfo.FLAG_PINNED);
            shadowOf(app.getSystemService(LauncherApps.class)).addDynamicShortcut(shortcut);
        }
        start();
        removeThroughPopup(page(0).getChildAt(0, 0), true);
        // The first s1 item is gone, but another still shows s1, so s1 stays pinned.
        assertEquals(List.of("s1", "s2", "s3"), pinned()); // the other item still shows s1
        removeThroughPopup(page(0).getChildAt(1, 0), true);
        // Removing the last s1 item unpins s1.
        assertEquals(List.of("s2", "s3"), pinned());

        // An install request for s2 is sent before its only item is removed, and s2 then stays
        // pinned.
        app.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, s2).putExtra(Intent.EXTRA_SHORTCUT_NAME, "s2"));
        idle(0);
        removeThroughPopup(page(0).getChildAt(2, 0), true);
        assertEquals(List.of("s2", "s3"), pinned());
    }
}
