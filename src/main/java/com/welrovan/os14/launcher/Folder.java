package com.welrovan.os14.launcher;

import android.animation.LayoutTransition;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * An open folder over the home screen: its shortcuts, which a long press drags out. A tap beside them closes it.
 */
public class Folder extends LinearLayout {
    public final FolderInfo mInfo;
    private final Launcher mLauncher;

    Folder(Launcher launcher, FolderInfo info) {
        super(launcher);
        mLauncher = launcher;
        mInfo = info;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.folder_background);
        setOnClickListener(v -> close());
        for (ShortcutInfo item : info.contents) {
            View view = launcher.createShortcut(item);
            view.setOnLongClickListener(v -> {
                launcher.mDragController.startDrag(v, item, this);
                return true;
            });
            addView(view);
        }
    }

    void open() {
        mLauncher.mDragLayer.addView(this);
    }

    void close() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The shortcut's view leaves the folder; with animate, the others slide into place. */
    public void onRemove(ShortcutInfo item, boolean animate) {
        setLayoutTransition(animate ? new LayoutTransition() : null);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() == item) {
                removeViewAt(i);
                return;
            }
        }
    }
}
