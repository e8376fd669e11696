/*
 * Keeps the home screen's items in launcher.db's favorites table: loadWorkspace reads every row
 * into ItemInfo objects and puts folder shortcuts into their FolderInfo, while add, update and
 * delete each write one row keyed by _id through the same column mapping. It also counts, per
 * ShortcutKey, the deep shortcuts on the home screen, starting over on each load and growing for
 * each row read and each item added.
 */
package com.welrovan.os14.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.MutableInt;

import com.welrovan.os14.launcher.otherappscreateshortcut.ShortcutKey;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads and writes the home screen's items in launcher.db.
 */
public final class LauncherModel {
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_PRIVATE_FOLDER = -4;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    public static final int ITEM_TYPE_KK_WIDGET = 5;

    /** How many items on the home screen show each deep shortcut; its app keeps it pinned while any do. */
    static final HashMap<ShortcutKey, MutableInt> sBgPinnedShortcutCounts = new HashMap<>();

    /**
     * Every read and write goes through the one provider that LauncherAppState keeps for the
     * application context.
     */
    private static SQLiteDatabase db(Context context) {
        return LauncherAppState.getLauncherProvider(context).getWritableDatabase();
    }

    /** The items on the pages and the hotseat, each folder with its shortcuts; the pinned counts start over. */
    static ArrayList<ItemInfo> loadWorkspace(Context context) {
        // Cleared first, so that a reload does not add onto the counts of an earlier load.
        sBgPinnedShortcutCounts.clear();
        ArrayList<ItemInfo> items = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        // Ordered by _id, so the result and each folder's contents follow row order, not cellX.
        try (Cursor c = db(context).query("favorites", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                ItemInfo item;
                if (itemType == ITEM_TYPE_SHORTCUT) {
                    try {
                        // The title given here is replaced from the title column below; a row
                        // whose intent does not parse is skipped entirely.
                        item = new ShortcutInfo(Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0), null);
                    } catch (URISyntaxException e) {
                        continue;
                    }
                } else if (itemType == ITEM_TYPE_FOLDER || itemType == ITEM_TYPE_PRIVATE_FOLDER) {
                    item = new FolderInfo();
                    // Indexed by _id, so that the second pass can find the folder that a
                    // shortcut's container names.
                    folders.put(c.getLong(c.getColumnIndexOrThrow("_id")), (FolderInfo) item);
                } else {
                    // Any other type, system or built-in widget, becomes a widget item keyed by
                    // its appWidgetId column.
                    item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")), itemType);
                }
                // Set for every kind of item, because FolderInfo has no type of its own; this also
                // keeps the private folder's -4.
                item.itemType = itemType;
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.title = c.getString(c.getColumnIndexOrThrow("title"));
                item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                items.add(item);
                // Counted for every row read, including shortcuts in folders and rows that the
                // second pass leaves out.
                countPinnedShortcut(item);
            }
        }
        // A second pass is needed because a folder's row may come after its shortcuts' rows in _id
        // order.
        ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
        for (ItemInfo item : items) {
            // Only shortcuts go into a folder; a widget whose container is a folder id, or any row
            // whose container is neither a loaded folder nor the desktop or hotseat, is left out.
            if (folders.containsKey(item.container) && item instanceof ShortcutInfo) {
                folders.get(item.container).contents.add((ShortcutInfo) item);
            } else if (item.container == CONTAINER_DESKTOP || item.container == CONTAINER_HOTSEAT) {
                workspaceItems.add(item);
            }
        }
        // Folders appear here as desktop or hotseat items with their contents filled; the
        // shortcuts inside them are not listed on their own.
        return workspaceItems;
    }

    static void addItemToDatabase(Context context, ItemInfo item) {
        // The row takes the item's own id as _id, so the caller must assign it first, as
        // Launcher.addItem does.
        db(context).insert("favorites", null, values(item));
        countPinnedShortcut(item);
    }

    static void updateItemInDatabase(Context context, ItemInfo item) {
        // Matches by _id and rewrites every mapped column, so the item must carry its full current
        // state.
        db(context).update("favorites", values(item), "_id=?", new String[] {String.valueOf(item.id)});
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        db(context).delete("favorites", "_id=?", new String[] {String.valueOf(item.id)});
    }

    static boolean isDeepShortcut(Intent intent) {
        // Looks for the marker anywhere in the intent's toString text; a null intent is never a
        // deep shortcut.
        return intent != null && intent.toString().contains("com.welrovan.os14.launcher.DEEP_SHORTCUT");
    }

    private static void countPinnedShortcut(ItemInfo item) {
        if (isDeepShortcut(item.getIntent())) {
            // A key seen for the first time starts at zero, so its first item brings it to 1.
            sBgPinnedShortcutCounts.computeIfAbsent(ShortcutKey.fromItemInfo(item), key -> new MutableInt(0)).value++;
        }
    }

    private static ContentValues values(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.id);
        values.put("title", item.title == null ? null : item.title.toString());
        // Only items whose getIntent is non-null store an intent; the others get SQL null, which
        // loadWorkspace never reads for them.
        values.put("intent", item.getIntent() == null ? null : item.getIntent().toUri(0));
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("itemType", item.itemType);
        // Rows that are not widgets store -1.
        values.put("appWidgetId", item instanceof LauncherAppWidgetInfo ? ((LauncherAppWidgetInfo) item).appWidgetId : -1);
        return values;
    }
}
