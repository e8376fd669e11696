package com.welrovan.os14.launcher;

import android.view.Gravity;
import android.widget.TextView;

/**
 * A folder on the home screen: its title under the folder image. A tap opens the Folder; a shortcut from a page or
 * the hotseat dropped on it goes in, after the workspace turns to the folder's page if another page shows.
 */
public class FolderIcon extends TextView implements DropTarget {
    private final Launcher mLauncher;
    private final FolderInfo mInfo;

    FolderIcon(Launcher launcher, FolderInfo info) {
        super(launcher);
        mLauncher = launcher;
        mInfo = info;
        setText(info.title);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.item_label, null));
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_folder, 0, 0);
        setOnClickListener(v -> new Folder(launcher, info).open());
        launcher.mDragController.addDropTarget(this);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return d.dragInfo instanceof ShortcutInfo && mLauncher.mWorkspace.getParentCellLayoutForView(d.dragView) != null;
    }

    @Override
    public void onDrop(DragObject d) {
        Workspace workspace = mLauncher.mWorkspace;
        CellLayout source = workspace.getParentCellLayoutForView(d.dragView);
        int[] sourceCells = {d.dragInfo.cellX, d.dragInfo.cellY};
        if (mInfo.container == LauncherModel.CONTAINER_DESKTOP && mInfo.screenId != workspace.getScreenIdForPageIndex(workspace.mCurrentPage)) {
            new FolderSnapRunnable(source, this, mInfo, workspace, sourceCells).run();
        } else {
            new FolderIconDropRunnable(source, this, mInfo, workspace, sourceCells).run();
        }
    }
}
