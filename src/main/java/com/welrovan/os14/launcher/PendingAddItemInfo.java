package com.welrovan.os14.launcher;

import android.content.ComponentName;

/**
 * An item dragged onto the home screen that is not on it yet; its itemType picks how it is added
 * (WorkspaceAddItemRunnable).
 */
public class PendingAddItemInfo extends ItemInfo {
    /** The activity that creates the shortcut (type 1) or the widget's provider (type 4). */
    public ComponentName componentName;
}
