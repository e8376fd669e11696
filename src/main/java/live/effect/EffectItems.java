package live.effect;

import com.tortadex.LiveEffectItem;
import com.tortadex.finger.FingerItem;

import java.util.ArrayList;

/**
 * Holds the effect item catalogue, built once and then shared.
 */
public final class EffectItems {

    private static final ArrayList<LiveEffectItem> items = new ArrayList<>();

    /**
     * Returns the same list on every call. Entries are added on the first call only, so any change
     * a caller makes to the list is seen by all later callers. An emptied list is rebuilt on the
     * next call.
     */
    public static ArrayList<LiveEffectItem> getItems() {
        ArrayList<LiveEffectItem> lst = items;
        if (lst.size() > 0) {
            return lst;
        }
        // The "none" entry comes first and has no image ids.
        lst.add(new FingerItem(2131231699,
                "none", null));
        // Entries are appended in this order, so this is the order of the returned list.
        androidx.concurrent.futures.FingerItems.add(
                2131232181, 6, "cute3",
                new int[]{2131232181}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232180, 6, "cute2",
                new int[]{2131232180}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232179, 2, "cute1",
                new int[]{2131232179}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232176, 6, "panda",
                new int[]{2131232176, 2131232177, 2131232178}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232173, 6, "footprint2",
                new int[]{2131232173, 2131232174, 2131232175}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232170, 2, "dog",
                new int[]{2131232170, 2131232171, 2131232172}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232161, 6, "footprint",
                new int[]{2131232161, 2131232162, 2131232163}, lst);
        // Added directly as a FingerItem, without the extra int argument that the other entries
        // pass.
        lst.add(new FingerItem(
                2131232164, "cat",
                new int[]{2131232164, 2131232165, 2131232166}));
        // The first id need not appear in the image array. Here it is absent, as it is for gold
        // and pineapple's first image.
        androidx.concurrent.futures.FingerItems.add(
                2131232122, 2, "pig",
                new int[]{2131232121, 2131232123, 2131232124}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232167, 2, "tongue",
                new int[]{2131232167, 2131232169}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232182, 2, "lightning",
                new int[]{2131232183, 2131232182}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232185, 5, "sweet tube",
                new int[]{2131232186, 2131232185}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232188, 2, "emoji",
                new int[]{2131232188, 2131232190}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232191, 2, "fireworks",
                new int[]{2131232191, 2131232193, 2131232194}, lst);
        lst.add(new FingerItem(
                2131232195, "love",
                new int[]{2131232195, 2131232197, 2131232198, 2131232199}));
        androidx.concurrent.futures.FingerItems.add(
                2131232200, 6, "tree",
                new int[]{2131232201, 2131232200}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232203, 2, "sugar",
                new int[]{2131232203, 2131232205, 2131232206, 2131232207}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232075, 6, "butterfly",
                new int[]{2131232075, 2131232077, 2131232078, 2131232079, 2131232080}, lst);
        lst.add(new FingerItem(
                2131232081, "love2",
                new int[]{2131232081, 2131232083, 2131232084, 2131232085}));
        androidx.concurrent.futures.FingerItems.add(
                2131232086, 2, "cactus",
                new int[]{2131232086, 2131232088, 2131232089}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232090, 3, "pineapple",
                new int[]{2131232091, 2131232090}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232093, 4, "gold",
                new int[]{2131232095}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232096, 6, "money",
                new int[]{2131232097, 2131232098, 2131232099, 2131232100, 2131232096, 2131232102}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232103, 5, "shell",
                new int[]{2131232103, 2131232105, 2131232106}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232107, 6, "feather",
                new int[]{2131232107, 2131232109, 2131232110, 2131232111, 2131232112}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232113, 8, "smiley face",
                new int[]{2131232114, 2131232113}, lst);
        lst.add(new FingerItem(
                2131232116, "love3",
                new int[]{2131232117, 2131232118, 2131232119, 2131232120}));
        androidx.concurrent.futures.FingerItems.add(
                2131232125, 2, "lips",
                new int[]{2131232126, 2131232127, 2131232128, 2131232129}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232130, 6, "star",
                new int[]{2131232130, 2131232132, 2131232133}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232134, 7, "horse",
                new int[]{2131232134, 2131232136}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232137, 7, "watermelon",
                new int[]{2131232138, 2131232137}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232140, 2, "fireworks2",
                new int[]{2131232141, 2131232142, 2131232143, 2131232144, 2131232145, 2131232140, 2131232147, 2131232148}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232149, 2, "glasses",
                new int[]{2131232149, 2131232151}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232152, 5, "2019",
                new int[]{2131232152, 2131232154, 2131232155, 2131232156, 2131232157}, lst);
        androidx.concurrent.futures.FingerItems.add(
                2131232158, 2, "summer",
                new int[]{2131232158, 2131232160}, lst);
        return lst;
    }
}
