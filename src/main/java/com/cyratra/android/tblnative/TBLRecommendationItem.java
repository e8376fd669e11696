package com.cyratra.android.tblnative;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyratra.android.Taboola;
import com.cyratra.android.TaboolaImpl;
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
    private boolean visibleReported;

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

    public WeakReference<TBLNativeListener> getTBLNativeListener() {
        return listener;
    }

    public Map<String, List<String>> getTrackingPixelMap() {
        return itemModel.getTrackingPixelMap();
    }

    /** The first time one of the item's views is shown on screen, its visibility pixels ("v") go out. */
    void reportVisibleIfShown(View view) {
        if (!visibleReported && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            visibleReported = true;
            Map<String, List<String>> pixels = getTrackingPixelMap();
            TaboolaImpl sdk = Taboola.getTaboolaImpl();
            sdk.getNetworkManager().getPixelHandler().sendTrackingPixels(new Handler(Looper.getMainLooper()),
                    sdk.getMonitorManager(), pixels != null ? pixels.get("v") : null, "v");
        }
    }
}
