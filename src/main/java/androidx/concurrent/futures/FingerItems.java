package androidx.concurrent.futures;

import com.tortadex.LiveEffectItem;
import com.tortadex.finger.FingerItem;

import java.util.ArrayList;

/**
 * Adds a finger effect of the type to the catalogue (EffectItems).
 */
public final class FingerItems {
    public static void add(int previewId, int type, String name, int[] resourceIds, ArrayList<LiveEffectItem> list) {
        list.add(new FingerItem(previewId, name, resourceIds, type));
    }
}
