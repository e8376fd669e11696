package com.welrovan.os14.launcher;

/**
 * Helpers of the home screen's item handling.
 */
public final class LauncherUtils {
    /** The removed item leaves launcher.db: a folder with its shortcuts, a system widget with its bound id. */
    public static void removeItem(Launcher launcher, DropTarget.DragObject d, ItemInfo item) {
        if (item instanceof FolderInfo) {
            for (ShortcutInfo shortcut : ((FolderInfo) item).contents) {
                LauncherModel.deleteItemFromDatabase(launcher, shortcut);
            }
        } else if (item.itemType == LauncherModel.ITEM_TYPE_APPWIDGET) {
            launcher.mAppWidgetHost.deleteAppWidgetId(((LauncherAppWidgetInfo) item).appWidgetId);
        }
        LauncherModel.deleteItemFromDatabase(launcher, item);
    }
}
