package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welrovan.os14.launcher.CellLayout;

/**
 * The hotseat's grid: one row (one column in landscape) of as many cells as the dock holds icons.
 */
public class HotseatCellLayout extends CellLayout {
    /** The hotseat screen this grid shows; the dock's icon number is saved per screen. */
    public long mHotseatScreenId;

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
