package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welrovan.os14.launcher.widget.HotseatCellLayout;

/**
 * The dock under the workspace's pages; it holds the HotseatCellLayout.
 */
public class Hotseat extends FrameLayout {
    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotseatCellLayout getCurLayout() {
        return (HotseatCellLayout) getChildAt(0);
    }
}
