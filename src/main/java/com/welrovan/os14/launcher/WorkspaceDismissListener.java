/*
 * Finishes removing a workspace item when its removal popup closes, but only if the shared
 * one-element ensureRemove flag is true. A deep shortcut first has its pin count lowered, and it
 * is unpinned when no other copy or pending install still holds it. A private folder that still
 * lists apps is kept and shown again with a notice. Any other item is taken out of its cell
 * layout, the drag controller, the dock count, the stored removed-apps list and a source folder,
 * and is then removed through LauncherUtils.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.MutableInt;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.otherappscreateshortcut.DeepShortcutManager;
import com.welrovan.os14.launcher.otherappscreateshortcut.ShortcutKey;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.widget.HotseatCellLayout;

import java.util.ArrayList;
import java.util.HashMap;

final class WorkspaceDismissListener implements PopupWindow.OnDismissListener {
    final WorkspaceRemovePopup outer;
    final boolean[] ensureRemove;
    final View view;
    final View anchorView;
    final DropTarget.DragObject dragObject;

    @Override
    public final void onDismiss() {
        if (ensureRemove[0]) {
            ItemInfo item = outer.info;
            unpin:
            {
                // Deep shortcuts are recognised by the marker action text appearing anywhere in
                // the intent's string form.
                if ((item instanceof ShortcutInfo) && item.getIntent() != null && item.getIntent().toString().contains("com.welrovan.os14.launcher.DEEP_SHORTCUT")) {
                    HashMap<ShortcutKey, MutableInt> pinnedShortcuts = LauncherModel.sBgPinnedShortcutCounts;
                    Intent intent = item.getIntent();
                    UserHandle user = item.user.getUserHandle();
                    String shortcutId = intent.getStringExtra("shortcut_id");
                    ShortcutKey key = new ShortcutKey(intent.getPackage(), user, shortcutId);
                    // Pin counts are shared across copies of the same shortcut. A count of 2 drops
                    // to 1 and breaks out, keeping the pin. A count of 1 reaches 0 and falls
                    // through, as does a key with no count.
                    MutableInt pinCount = pinnedShortcuts.get(key);
                    if (pinCount != null) {
                        int newCount = pinCount.value - 1;
                        pinCount.value = newCount;
                        if (newCount != 0) {
                            break unpin;
                        }
                    }
                    // A shortcut still waiting in the install queue keeps its pin.
                    if (!InstallShortcutReceiver.getPendingShortcuts(view.getContext()).contains(key)) {
                        DeepShortcutManager.getInstance(view.getContext()).unpinShortcut(key);
                    }
                }
            }
            boolean deleteFolderOnDropCancelled = false;
            // A private folder that still holds apps is not removed
            if ((item instanceof FolderInfo) && item.itemType == -4) {
                String privateApps = SettingData.getPrivateFolderAppsJson(outer.workspace.mLauncher);
                boolean noPrivateApps = true;
                // An empty stored value, a null or empty JSON list, or JSON that fails to parse
                // all leave noPrivateApps true, so the folder is removed.
                if (!TextUtils.isEmpty(privateApps)) {
                    try {
                        ArrayList<String> privatePkgNames = new Gson().fromJson(privateApps, new TypeToken<ArrayList<String>>() {
                        }.getType());
                        if (privatePkgNames != null && privatePkgNames.size() > 0) {
                            noPrivateApps = false;
                        } else {
                            noPrivateApps = true;
                        }
                    } catch (Exception e) {
                    }
                }

                if (!noPrivateApps) {
                    MaterialDialog dialog = new MaterialDialog(outer.workspace.mLauncher);
                    dialog.setTitle(R.string.private_folder_not_empty_title);
                    dialog.setMessage(R.string.private_folder_not_empty_message);
                    dialog.setPositiveButton(R.string.got_it, null);
                    dialog.show();
                    // This flag skips every removal step below and makes the anchor view visible
                    // again.
                    deleteFolderOnDropCancelled = true;
                }
            }
            if (!deleteFolderOnDropCancelled) {
                // The view is detached from its cell layout, and its time-tick observer for that
                // screen is dropped; a view with no parent layout skips both steps.
                CellLayout layout = outer.workspace.getParentCellLayoutForView(anchorView);
                if (layout != null) {
                    layout.removeView(anchorView);
                    outer.workspace.removeTimeTickObserver(anchorView, outer.workspace.getIdForScreen(layout));
                }
                if (anchorView instanceof DropTarget) {
                    outer.workspace.mDragController.removeDropTarget((DropTarget) anchorView);
                }
                if (layout instanceof HotseatCellLayout) {
                    // mReduceInfo is cleared during the dock rework and set back to true
                    // afterwards. The saved dock size is the cell count along the dock's long
                    // axis, mCountY in landscape and mCountX otherwise, keyed by the current
                    // hotseat screen id.
                    outer.workspace.mReduceInfo = false;
                    outer.workspace.removeCellToHotseat();
                    long currentHotseatScreenId = outer.workspace.mLauncher.getHotseat().getCurLayout().mHotseatScreenId;
                    int dockItems = outer.workspace.mIsLandscape ? outer.workspace.mHotseatCellLayout.mCountY : outer.workspace.mHotseatCellLayout.mCountX;
                    SettingData.setDockIconNum(outer.workspace.getContext(), dockItems, currentHotseatScreenId);
                    outer.workspace.updateDockLocationsInDatabase((HotseatCellLayout) layout);
                    outer.workspace.mReduceInfo = true;
                }

                if (Utilities.IS_OS14_LAUNCHER && (item instanceof ShortcutInfo)) {
                    // The app's short component name is appended to the stored list with a
                    // trailing semicolon, so entries build up as name;name; across removals.
                    StringBuffer itemInfoStr = new StringBuffer(SettingData.getOS14RemoveAppsComponentName(outer.workspace.getContext()));
                    itemInfoStr.append(((ShortcutInfo) item).componentName.toShortString());
                    itemInfoStr.append(";");
                    SettingData.setOS14RemoveAppsComponentName(outer.workspace.getContext(), itemInfoStr.toString());
                }
                // When the shortcut was dragged out of a folder, it is removed from the folder's
                // contents, the folder view is told, and its database row is deleted before the
                // general removal.
                if (item instanceof ShortcutInfo && (dragObject.dragSource instanceof Folder)) {
                    Folder folderView = (Folder) dragObject.dragSource;
                    folderView.mInfo.contents.remove((ShortcutInfo) item);
                    folderView.onRemove((ShortcutInfo) item, false);
                    LauncherModel.deleteItemFromDatabase(outer.workspace.getContext(), (ShortcutInfo) item);
                }
                LauncherUtils.removeItem(outer.workspace.mLauncher, dragObject, item);
            }
            if (deleteFolderOnDropCancelled) {
                anchorView.setVisibility(View.VISIBLE);
            }
        }
    }

    WorkspaceDismissListener(WorkspaceRemovePopup outer, boolean[] ensureRemove, View view, View anchorView, DropTarget.DragObject dragObject) {
        this.outer = outer;
        this.ensureRemove = ensureRemove;
        this.view = view;
        this.anchorView = anchorView;
        this.dragObject = dragObject;
    }
}
