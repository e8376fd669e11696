/*
 * Deferred completion of a drop onto the workspace that turns a pending item into a real one
 * according to its itemType. Type 1 goes to the launcher's shortcut-from-drop path and type 4 to
 * the app widget path, using the dropped item's span. Type 5 either adds an existing
 * PendingAddKKWidgetInfo or builds one and routes it by appWidgetId to a picker, a screen, a
 * broadcast or a direct add. The placement calls read the workspace's mTargetCell, so that cell
 * must be set before run.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.os.Bundle;

import com.welrovan.os14.launcher.util.GestureActionUtil;
import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;
import com.welrovan.os14.widget.clock.ClockSettingActivity;
import com.welrovan.os14.widget.freestyle.FreeStyleSelectStyleActivity;
import com.welrovan.os14.widget.rahmen.SelectRahmenActivity;

import java.util.ArrayList;

final class WorkspaceAddItemRunnable implements Runnable {
    final Workspace workspace;
    final PendingAddItemInfo pendingInfo;
    final ItemInfo item;
    /**
     * Container and screen id of the drop target, passed to the shortcut, app widget and KK widget
     * add calls.
     */
    final long container;
    final long screenId;

    @Override
    public final void run() {
        PendingAddItemInfo pedingInfo = pendingInfo;
        ItemInfo item = this.item;
        if (pedingInfo.itemType == 1) {
            workspace.mLauncher.processShortcutFromDrop(pedingInfo.componentName, container, screenId, workspace.mTargetCell);
        } else if (pedingInfo.itemType == 4) {
            // The span array comes from the dropped item rather than from the pending info; a 4x2
            // item yields {4, 2}.
            int[] i = new int[2];
            i[0] = item.spanX;
            i[1] = item.spanY;
            workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo) pedingInfo, container, screenId, workspace.mTargetCell, i);
        } else if (pedingInfo.itemType == 5) {
            // A pending info that is already a PendingAddKKWidgetInfo is added directly, and the
            // method returns without reaching the appWidgetId dispatch below.
            if (pedingInfo instanceof PendingAddKKWidgetInfo) {
                int[] i = new int[2];
                i[0] = item.spanX;
                i[1] = item.spanY;
                workspace.mLauncher.addKKWidgetFromDrop((PendingAddKKWidgetInfo) pedingInfo, container, screenId, workspace.mTargetCell, i);
                return;
            }
            // Otherwise the pending info is treated as a PendingAddWidgetInfo and wrapped in a new
            // KK info with its widgetInfo, itemType 5, and the dropped item's span and minimum
            // span.
            final PendingAddKKWidgetInfo newPendingAddKKWidgetInfo = new PendingAddKKWidgetInfo(((PendingAddWidgetInfo) pedingInfo).widgetInfo);
            newPendingAddKKWidgetInfo.itemType = 5;
            newPendingAddKKWidgetInfo.spanX = item.spanX;
            newPendingAddKKWidgetInfo.spanY = item.spanY;
            newPendingAddKKWidgetInfo.minSpanX = item.minSpanX;
            newPendingAddKKWidgetInfo.minSpanY = item.minSpanY;

            // Any exception from the branches below is only printed, so a failed add ends the drop
            // without crashing.
            try {
                // appWidgetId is compared against fixed values in turn, and only an id matching
                // none of them falls through to the final direct add.
                if (((PendingAddWidgetInfo) pedingInfo).widgetInfo.appWidgetId == -1000) {
                    workspace.mLauncher.showWidgetsView(true);
                } else if (((PendingAddWidgetInfo) pedingInfo).widgetInfo.appWidgetId == -1001) {
                    // For -1001, the pending add is aimed at the current page, and then the system
                    // activity picker is opened for CREATE_SHORTCUT. The picker gets one extra
                    // entry labelled group_applications with the launcher icon, and its result
                    // returns under request code 7.
                    workspace.mLauncher.preparePendingAddInfo(workspace.mLauncher.mWorkspace.getScreenIdForPageIndex(workspace.mLauncher.mWorkspace.mCurrentPage));
                    Bundle bundle = new Bundle();
                    ArrayList<String> shortcutNames = new ArrayList();
                    shortcutNames.add(workspace.mLauncher.getString(R.string.group_applications));
                    bundle.putStringArrayList(Intent.EXTRA_SHORTCUT_NAME, shortcutNames);
                    ArrayList<Intent.ShortcutIconResource> shortcutIcons = new ArrayList();
                    shortcutIcons.add(Intent.ShortcutIconResource.fromContext(workspace.mLauncher, R.mipmap.ic_launcher_application));
                    bundle.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcons);
                    Intent pickIntent = new Intent("android.intent.action.PICK_ACTIVITY");
                    Intent intent_extra = new Intent("android.intent.action.CREATE_SHORTCUT");
                    pickIntent.putExtra("android.intent.extra.INTENT", intent_extra);
                    pickIntent.putExtra("android.intent.extra.TITLE", workspace.mLauncher.getString(R.string.title_select_shortcut));
                    pickIntent.putExtras(bundle);
                    Utilities.startActivityForResultSafely(workspace.mLauncher, pickIntent, 7);
                } else if (((PendingAddWidgetInfo) pedingInfo).widgetInfo.appWidgetId == -1002) {
                    GestureActionUtil.showKKAction(workspace.mLauncher, workspace.mLauncher.mWorkspace);
                } else if (((PendingAddWidgetInfo) pedingInfo).widgetInfo.appWidgetId == 8087) {
                    // For 8087, 8091, 8090 and 8081, the new KK info is first stored on the
                    // workspace. The follow-up screen or broadcast starts only when
                    // checkDropWidgetItemGlobalVisibleRect accepts the span and minimum span.
                    workspace.mPendingAddKKWidgetInfo = newPendingAddKKWidgetInfo;
                    if (workspace.checkDropWidgetItemGlobalVisibleRect(item.spanX, item.spanY, item.minSpanX, item.minSpanY)) {
                        SelectRahmenActivity.startSelect(workspace.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, true);
                    }
                } else if (((PendingAddWidgetInfo) pedingInfo).widgetInfo.appWidgetId == 8089) {
                    workspace.addOthereAppWidgetFromDrop(((PendingAddWidgetInfo) pedingInfo).widgetInfo, newPendingAddKKWidgetInfo, workspace.mTargetCell);
                } else if (((PendingAddWidgetInfo) pedingInfo).widgetInfo.appWidgetId == 8091) {
                    workspace.mPendingAddKKWidgetInfo = newPendingAddKKWidgetInfo;
                    if (workspace.checkDropWidgetItemGlobalVisibleRect(item.spanX, item.spanY, item.minSpanX, item.minSpanY)) {
                        FreeStyleSelectStyleActivity.startSelectStyle(workspace.mLauncher, (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                    }
                } else if (((PendingAddWidgetInfo) pedingInfo).widgetInfo.appWidgetId == 8090) {
                    workspace.mPendingAddKKWidgetInfo = newPendingAddKKWidgetInfo;
                    if (workspace.checkDropWidgetItemGlobalVisibleRect(item.spanX, item.spanY, item.minSpanX, item.minSpanY)) {
                        // Unlike the other follow-up screens, the clock settings get the fixed
                        // value 101 instead of a new provider item id.
                        ClockSettingActivity.startClockSetting(workspace.mLauncher, 101, true, true);
                    }
                } else if (((PendingAddWidgetInfo) pedingInfo).widgetInfo.appWidgetId == 8081) {
                    workspace.mPendingAddKKWidgetInfo = newPendingAddKKWidgetInfo;
                    if (workspace.checkDropWidgetItemGlobalVisibleRect(item.spanX, item.spanY, item.minSpanX, item.minSpanY)) {
                        Intent searchIntent = new Intent("action_create_search_widget_view");
                        searchIntent.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
                        searchIntent.putExtra("is_drop_widget", true);
                        // setPackage limits the broadcast to receivers in this launcher package;
                        // the intent carries the new item id as appWidgetId and is_drop_widget set
                        // to true.
                        searchIntent.setPackage("com.welrovan.os14.launcher");
                        workspace.mLauncher.sendBroadcast(searchIntent);
                    }
                } else {
                    workspace.addOthereAppWidgetFromDrop(((PendingAddWidgetInfo) pedingInfo).widgetInfo, newPendingAddKKWidgetInfo, workspace.mTargetCell);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only item types 1, 4 and 5 are handled, and any other type throws.
            throw new IllegalStateException("Unknown item type: " + pedingInfo.itemType);
        }
    }

    WorkspaceAddItemRunnable(Workspace workspace, PendingAddItemInfo pendingInfo, ItemInfo item, long container, long screenId) {
        this.workspace = workspace;
        this.pendingInfo = pendingInfo;
        this.item = item;
        this.container = container;
        this.screenId = screenId;
    }
}
