/*
 * Connects recommendation items to their views and handles taps on them. bindImage attaches an
 * item to its image view and, unless the host loads images itself, starts a load whose failures
 * are reported to the item's native listener. handleItemClick reports the click, asks the listener
 * whether it takes over, and then either notifies the click endpoint without opening anything or
 * opens the item URL.
 */
package com.cyratra.android.tblnative;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.handlers.TBLRecommendationsHandler;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.utils.TBLLogger;
import com.cyratra.android.utils.TBLOnClickHelper;
import imageloader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public final class TBLNativeItemHelper {

    public static final int DEFAULT_INDEX = 0;

    //region Public methods
    public static void bindImage(TBLImageView imageView, TBLRecommendationItem item, String imageUrl, boolean overrideImageLoad, ImageLoader imageLoader) {
        // Any exception while binding is logged under tag "n" and is not rethrown.
        try {
            imageView.setAdjustViewBounds(true);
            imageView.setRecommendationItem(item);

            // When overrideImageLoad is true, the view still gets the item but no image is loaded,
            // so the host must supply the image.
            if (!overrideImageLoad) {
                final WeakReference<TBLNativeListener> listener = item.getTBLNativeListener();

                if (!TextUtils.isEmpty(imageUrl))
                    imageLoader.loadImage(imageUrl, imageView, true, new ImageLoadFailureCallback(imageUrl, listener));
            }
        } catch (Exception e) {
            TBLLogger.errorWithException("n", e.getMessage(), e);
        }
    }



    /**
     * Reporting always happens before the listener is asked: the monitor click is posted to
     * taskHandler, then pre-click tracking is sent with the application context, and then the
     * click pixels are sent.
     */
    public static void handleItemClick(Context currentContext, TBLPlacement placement, TBLItemModel itemModel, WeakReference<TBLNativeListener> tblNativeListener, MonitorManager monitorManager, TBLNetworkManager tblNetworkManager, TBLRecommendationsHandler recommendationsHandler, Handler taskHandler) {
        final String requestId = placement.getRequestId();
        // Organic matching ignores case, while network matching requires exactly "network".
        boolean isOrganic = "organic".equalsIgnoreCase(itemModel.getOrigin());
        boolean isNetwork = "network".equals(itemModel.getOrigin());
        boolean globalEpsFlag = Taboola.getTaboolaImpl().getNativeGlobalEPs().shouldAllowNetworkClickOverride();
        List<String> clickTrackingUrls = itemModel.getClickTrackingPixels();
        String customData = itemModel.getCustomData();

        if(monitorManager.isMonitorEnabled()) {
            taskHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            monitorManager.getMonitorHandler().reportClick(requestId);
                        }
                    }
            );
        }

        tblNetworkManager.getTrackingHandler().reportPreClick(currentContext.getApplicationContext(), itemModel.getPublisherName(), itemModel.getUrl(), "Taboola Android SDK - API");
        tblNetworkManager.getPixelHandler().sendTrackingPixels(taskHandler, monitorManager, clickTrackingUrls, "c");

        // Defaults to true, so a missing or cleared listener always leads to the default action of
        // opening the URL.
        boolean onItemClickCallback = true;

        if (tblNativeListener != null && tblNativeListener.get() != null)
            onItemClickCallback = tblNativeListener.get().onItemClick(placement.getName(),
                    itemModel.getId(),
                    itemModel.getUrl(),
                    isOrganic,
                    customData);
        else
            TBLLogger.error("n", itemModel.getWasBuiltFromParcelIn()
                    ? "Taboola detected item created using the Parcel mechanism but setTBLNativeListener was not called post Parcel in."
                    : "Item built using constructor with null TBLNativeListener.");

        if (!onItemClickCallback) {
            // A false return only suppresses opening when the item qualifies. For example, a
            // network item with the global network-override flag off and no non-organic override
            // falls through to openClickUrl.
            if ((globalEpsFlag && isNetwork) || isOrganic || itemModel.getShouldAllowNonOrganicClickOverride()) {
                // The return skips openClickUrl, so the host is responsible for handling the click
                // itself.
                recommendationsHandler.onNotifyClick(taskHandler, monitorManager, itemModel.getOverrideBaseUrl(), itemModel.getPublisherName(), itemModel.getApiKey(), requestId, itemModel.getType(), itemModel.getId());
                return;
            } else {
                TBLLogger.debug("n", "onItemClick: Performing default click action even though click handler returned “false”.Can only override default click action for " + "organic items");
            }
        }
        TBLOnClickHelper.openClickUrl(currentContext, itemModel.getUrl(), itemModel.getForceClickOnPackage());
    }
    //endregion
}
