package com.cyratra.android.tblnative;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a native item's text (its title, say). While it is attached to a window, a
 * ViewVisibilityTracker checks it, and the item is reported visible once the view is shown on screen.
 */
public class TBLTextView extends TextView {
    private final ViewVisibilityTracker tracker = new ViewVisibilityTracker(this);
    private TBLRecommendationItem item;

    public TBLTextView(Context context) {
        super(context);
    }

    public TBLTextView(Context context, AttributeSet attrs) {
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
