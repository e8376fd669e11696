package com.welrovan.os14.launcher;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Carries an item from the view a long press picked up to the drop target under the finger when it is lifted. The
 * remove target shows while a drag lasts, and a finger held near either side turns the workspace to that page.
 */
public class DragController {
    private static final int SCROLL_ZONE_DP = 24;
    private final Launcher mLauncher;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private DropTarget.DragObject mDragObject;

    DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    boolean isDragging() {
        return mDragObject != null;
    }

    void startDrag(View view, ItemInfo info, Object source) {
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragView = view;
        mDragObject.dragInfo = info;
        mDragObject.dragSource = source;
        mLauncher.mDeleteDropTarget.setVisibility(View.VISIBLE);
        mLauncher.mDeleteDropTarget.bringToFront();
    }

    /** Touches in the DragLayer's coordinates while dragging: a move may turn the page, lifting drops. */
    boolean onTouchEvent(MotionEvent ev) {
        if (mDragObject == null) {
            return false;
        }
        int x = (int) ev.getX();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollAtEdge(x);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            DropTarget target = ev.getActionMasked() == MotionEvent.ACTION_UP ? findDropTarget(x, (int) ev.getY()) : null;
            DropTarget.DragObject d = mDragObject;
            mDragObject = null;
            mLauncher.mDeleteDropTarget.setVisibility(View.INVISIBLE);
            if (target != null) {
                target.onDrop(d);
            }
        }
        return true;
    }

    private void scrollAtEdge(int x) {
        Workspace workspace = mLauncher.mWorkspace;
        int zone = (int) (SCROLL_ZONE_DP * workspace.getResources().getDisplayMetrics().density);
        int page = x < zone ? workspace.mCurrentPage - 1 : x >= mLauncher.mDragLayer.getWidth() - zone ? workspace.mCurrentPage + 1 : -1;
        if (page >= 0 && page < workspace.getChildCount() && !workspace.isPageMoving()) {
            workspace.snapToPage(page, null);
        }
    }

    /** The last added target that is shown under the point and accepts the item; it gets the point in its coordinates. */
    private DropTarget findDropTarget(int x, int y) {
        int[] layer = new int[2];
        int[] location = new int[2];
        mLauncher.mDragLayer.getLocationInWindow(layer);
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            View view = (View) mDropTargets.get(i);
            view.getLocationInWindow(location);
            mDragObject.x = x + layer[0] - location[0];
            mDragObject.y = y + layer[1] - location[1];
            if (view.isShown() && mDragObject.x >= 0 && mDragObject.y >= 0 && mDragObject.x < view.getWidth()
                    && mDragObject.y < view.getHeight() && mDropTargets.get(i).acceptDrop(mDragObject)) {
                return mDropTargets.get(i);
            }
        }
        return null;
    }
}
