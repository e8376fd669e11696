package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The remove bar over the home screen while an item is dragged: an item dropped on it (one already on the home
 * screen) is removed once the user confirms in the WorkspaceRemovePopup.
 */
public class DeleteDropTarget extends TextView implements DropTarget {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return !(d.dragInfo instanceof PendingAddItemInfo);
    }

    @Override
    public void onDrop(DragObject d) {
        new WorkspaceRemovePopup(((Launcher) getContext()).mWorkspace, d.dragInfo).show(d);
    }
}
