package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of mCountX by mCountY cells. Each child is an item's view, its tag the ItemInfo, laid out over the cells
 * that the item's cellX, cellY, spanX and spanY name.
 */
public class CellLayout extends ViewGroup {
    public int mCountX = 1;
    public int mCountY = 1;

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSize(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            ItemInfo item = (ItemInfo) getChildAt(i).getTag();
            Rect r = cellRect(item.cellX, item.cellY, item.spanX, item.spanY);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(r.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(r.height(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            ItemInfo item = (ItemInfo) getChildAt(i).getTag();
            Rect rect = cellRect(item.cellX, item.cellY, item.spanX, item.spanY);
            getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /** The cells' rectangle in this layout. */
    Rect cellRect(int cellX, int cellY, int spanX, int spanY) {
        int w = getMeasuredWidth() / mCountX;
        int h = getMeasuredHeight() / mCountY;
        return new Rect(cellX * w, cellY * h, (cellX + spanX) * w, (cellY + spanY) * h);
    }

    /** The cells' rectangle in the window. */
    Rect cellRectInWindow(int cellX, int cellY, int spanX, int spanY) {
        int[] location = new int[2];
        getLocationInWindow(location);
        Rect rect = cellRect(cellX, cellY, spanX, spanY);
        rect.offset(location[0], location[1]);
        return rect;
    }

    /** The child over the cell, or null. */
    View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            ItemInfo item = (ItemInfo) getChildAt(i).getTag();
            if (cellX >= item.cellX && cellX < item.cellX + item.spanX && cellY >= item.cellY && cellY < item.cellY + item.spanY) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the spanX by spanY cells from (cellX, cellY) are on the grid and free. */
    boolean isVacant(int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (getChildAt(x, y) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Puts in result the free cells of the span whose centre is nearest the point; false when there are none. */
    boolean findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        double best = Double.MAX_VALUE;
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                Rect r = cellRect(x, y, spanX, spanY);
                double distance = Math.hypot(r.centerX() - pixelX, r.centerY() - pixelY);
                if (distance < best && isVacant(x, y, spanX, spanY)) {
                    best = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return best < Double.MAX_VALUE;
    }

    /** Puts in result the first free cells of the span, row by row; false when there are none. */
    boolean findVacantCell(int spanX, int spanY, int[] result) {
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                if (isVacant(x, y, spanX, spanY)) {
                    result[0] = x;
                    result[1] = y;
                    return true;
                }
            }
        }
        return false;
    }
}
