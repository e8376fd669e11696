package com.welrovan.os14.launcher;

import android.view.View;

/**
 * A view that takes items dropped on it at the end of a drag (DragController).
 */
public interface DropTarget {
    /** A drag: the item, the view picked up, where it came from and the drop point in the target's coordinates. */
    class DragObject {
        public int x;
        public int y;
        public ItemInfo dragInfo;
        public View dragView;
        /** The Workspace, a Folder or the widgets panel. */
        public Object dragSource;
    }

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);
}
