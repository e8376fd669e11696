package com.cyratra.android.tblnative;

import com.cyratra.android.listeners.TBLNativeListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.List;

/**
 * An item as handed to the app: its model, the placement it came in and the unit's listener,
 * held weakly.
 */
public class TBLRecommendationItem {
    private final TBLItemModel itemModel;
    private TBLPlacement placement;
    private WeakReference<TBLNativeListener> listener;

    public TBLRecommendationItem(TBLItemModel itemModel) {
        this.itemModel = itemModel;
    }

    public TBLItemModel getItemModel() {
        return itemModel;
    }

    public void setPlacement(TBLPlacement placement) {
        this.placement = placement;
    }

    public void setTBLNativeListener(TBLNativeListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public Map<String, List<String>> getTrackingPixelMap() {
        return itemModel.getTrackingPixelMap();
    }
}
