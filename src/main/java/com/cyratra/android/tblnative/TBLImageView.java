package com.cyratra.android.tblnative;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a native item's image (TBLNativeItemHelper.bindImage attaches the item). While it is
 * attached to a window, a ViewVisibilityTracker checks it, and the item is reported visible once
 * the view is shown on screen.
 */
public class TBLImageView extends ImageView {
    private final ViewVisibilityTracker tracker = new ViewVisibilityTracker(this);
    private TBLRecommendationItem item;

    public TBLImageView(Context context) {
        super(context);
    }

    public TBLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecommendationItem(TBLRecommendationItem item) {
        this.item = item;
    }

    public void checkVisibility() {
        if (item != null) {
            item.reportVisibleIfShown(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tracker.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        tracker.stop();
        super.onDetachedFromWindow();
    }
}
