/*
 * Deferred step that first makes the workspace snap to the page holding the folder. It then hands
 * a FolderIconDropRunnable, built from the same five values, to that snap call, so the drop onto
 * the folder icon is done after the page change.
 */
package com.welrovan.os14.launcher;

public final class FolderSnapRunnable implements Runnable {
    public final FolderIcon folderIcon;
    public final Workspace workspace;
    public final FolderInfo folderInfo;
    public final CellLayout cellLayout;
    public final int[] sourceCells;

    public FolderSnapRunnable(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo, Workspace workspace, int[] sourceCells) {
        this.folderIcon = folderIcon;
        this.workspace = workspace;
        this.folderInfo = folderInfo;
        this.cellLayout = cellLayout;
        this.sourceCells = sourceCells;
    }

    @Override
    public final void run() {
        workspace.snapToScreenId(folderInfo.screenId, new FolderIconDropRunnable(cellLayout, folderIcon, folderInfo, workspace, sourceCells));
    }
}
