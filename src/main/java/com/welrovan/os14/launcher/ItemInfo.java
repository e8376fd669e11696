package com.welrovan.os14.launcher;

/**
 * An item of the launcher: its type and the cells it takes, at least one by one.
 */
public class ItemInfo {
    public int itemType;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
}
