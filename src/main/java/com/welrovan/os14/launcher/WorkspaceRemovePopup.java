/*
 * Asks, in a popup centred on the workspace, whether a dragged item should leave the home screen.
 * The Remove and Cancel buttons record the answer in a one-element array and then close the popup.
 * WorkspaceDismissListener receives that array, so it reads the answer however the popup was
 * closed.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The popup that asks before an item leaves the home screen. WorkspaceDismissListener removes the item when the
 * popup closes, if the user confirmed.
 */
final class WorkspaceRemovePopup {
    final Workspace workspace;
    final ItemInfo info;

    WorkspaceRemovePopup(Workspace workspace, ItemInfo info) {
        this.workspace = workspace;
        this.info = info;
    }

    void show(DropTarget.DragObject dragObject) {
        Context context = workspace.getContext();
        // The array stands in for a local boolean that the button lambdas could not assign. It
        // stays false when the popup closes without a button press.
        boolean[] ensureRemove = new boolean[1];
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.remove_popup_background);
        TextView question = new TextView(context);
        question.setText(R.string.remove_item_question);
        content.addView(question);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int label : new int[] {R.string.remove_item, android.R.string.cancel}) {
            Button button = new Button(context);
            button.setText(label);
            button.setOnClickListener(v -> {
                // Only the Remove label sets the answer to true; Cancel resets it to false.
                ensureRemove[0] = label == R.string.remove_item;
                popup.dismiss();
            });
            content.addView(button);
        }
        // The listener is set before the popup is shown, so every way of closing the popup reaches
        // it.
        popup.setOnDismissListener(new WorkspaceDismissListener(this, ensureRemove, content, dragObject.dragView, dragObject));
        popup.showAtLocation(workspace, Gravity.CENTER, 0, 0);
    }
}
