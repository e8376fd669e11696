/*
 * Takes the shortcut view at the given cells out of the cell layout and appends its ShortcutInfo
 * to the folder's contents, then rewrites its launcher.db row so the folder holds it;
 * FolderIcon.onDrop builds it with the dropped item's cells and runs it at once.
 */
package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Moves the shortcut at the source cells of the layout into the folder, as its last item.
 */
public final class FolderIconDropRunnable implements Runnable {
    public final CellLayout cellLayout;
    public final FolderIcon folderIcon;
    public final FolderInfo folderInfo;
    public final Workspace workspace;
    public final int[] sourceCells;

    public FolderIconDropRunnable(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo, Workspace workspace, int[] sourceCells) {
        this.cellLayout = cellLayout;
        this.folderIcon = folderIcon;
        this.folderInfo = folderInfo;
        this.workspace = workspace;
        this.sourceCells = sourceCells;
    }

    @Override
    public void run() {
        View view = cellLayout.getChildAt(sourceCells[0], sourceCells[1]);
        ShortcutInfo item = (ShortcutInfo) view.getTag();
        cellLayout.removeView(view);
        folderInfo.contents.add(item);
        item.container = folderInfo.id;
        item.screenId = 0;
        // The folder stores the item's place as its index in contents: a folder that held 3
        // shortcuts puts the new one at cellX 3.
        item.cellX = folderInfo.contents.size() - 1;
        item.cellY = 0;
        LauncherModel.updateItemInDatabase(workspace.getContext(), item);
    }
}
