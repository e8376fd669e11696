package com.tortadex.finger;

import com.tortadex.LiveEffectItem;

/**
 * A finger effect: the drawables its particles show and its type (1 to 8), which sets how they move, turn and fade.
 */
public class FingerItem extends LiveEffectItem {
    private final int[] resourceIds;
    private final int type;

    /** An item of type 1: its particles rise and fade. */
    public FingerItem(int previewId, String name, int[] resourceIds) {
        this(previewId, name, resourceIds, 1);
    }

    public FingerItem(int previewId, String name, int[] resourceIds, int type) {
        super(previewId, name);
        this.resourceIds = resourceIds;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Every item names drawables (null for none), so none reads image files. */
    public boolean isResourceItem() {
        return true;
    }

    public String[] getImagePaths() {
        return null;
    }

    public int[] getResourceIds() {
        return resourceIds;
    }
}
