package com.welrovan.os14.launcher;

import android.content.Intent;

import launcher.apps.UserHandleKey;

/**
 * An item of the launcher: its row in launcher.db (id), where it sits (container, screen and cell), its type and
 * the cells it takes, at least one by one.
 */
public class ItemInfo {
    public long id = -1;
    /** LauncherModel.CONTAINER_DESKTOP, CONTAINER_HOTSEAT or the id of the folder that holds the item. */
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int itemType;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public CharSequence title;
    public UserHandleKey user = UserHandleKey.ofCurrentUser();

    /** The intent the item starts: none but for a shortcut. */
    public Intent getIntent() {
        return null;
    }
}
