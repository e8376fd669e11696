package com.welrovan.os14.launcher;

import java.util.ArrayList;

/**
 * A folder on the home screen (item type 2, or -4 for the private folder) and the shortcuts in it.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
}
