/*
 * Builds the fixed catalogue of finger effect entries on first use and caches it in one static
 * list, which every later call returns. The first entry is a "none" item with no frame array. The
 * rest are appended in a fixed order, mostly through FingerItems.add, and cat, love, love2 and
 * love3 are built directly as FingerItem. Each entry pairs a leading drawable and a name with an
 * array of frame drawable ids.
 */
package live.effect;

import com.tortadex.LiveEffectItem;
import com.tortadex.finger.FingerItem;
import com.welrovan.os14.launcher.R;

import java.util.ArrayList;

public final class EffectItems {

    /**
     * Shared by every caller. getItems returns this instance itself, so a caller that adds or
     * removes entries changes what all later callers see.
     */
    private static final ArrayList<LiveEffectItem> items = new ArrayList<>();

    public static ArrayList<LiveEffectItem> getItems() {
        ArrayList<LiveEffectItem> lst = items;
        // A non-empty list means it was filled already and is returned as is. An empty one,
        // whether new or cleared by a caller, is filled from scratch, so calling getItems again in
        // sequence never duplicates entries.
        if (lst.size() > 0) {
            return lst;
        }
        // The "none" entry passes null where the other entries pass their frame array.
        lst.add(new FingerItem(R.drawable.finger_none,
                "none", null));
        // Each helper call takes the leading drawable, an integer, the name, the frame array and
        // the target list, in that order. lst is passed in so the helper can append to it, and any
        // return value is ignored. The integers used across these calls range from 2 to 8.
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_cute3, 6, "cute3",
                new int[]{R.drawable.finger_cute3}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_cute2, 6, "cute2",
                new int[]{R.drawable.finger_cute2}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_cute1, 2, "cute1",
                new int[]{R.drawable.finger_cute1}, lst);
        // Multi-frame entries list several drawables. When ParticleEffect loads such an array,
        // each particle picks one frame at random, so the order here does not affect how it is
        // drawn there.
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_panda_1, 6, "panda",
                new int[]{R.drawable.finger_panda_1, R.drawable.finger_panda_2, R.drawable.finger_panda_3}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_footprint2_1, 6, "footprint2",
                new int[]{R.drawable.finger_footprint2_1, R.drawable.finger_footprint2_2, R.drawable.finger_footprint2_3}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_dog_1, 2, "dog",
                new int[]{R.drawable.finger_dog_1, R.drawable.finger_dog_2, R.drawable.finger_dog_3}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_footprint_1, 6, "footprint",
                new int[]{R.drawable.finger_footprint_1, R.drawable.finger_footprint_2, R.drawable.finger_footprint_3}, lst);
        // Cat uses the three-argument FingerItem constructor, so unlike the helper entries it is
        // given no integer here.
        lst.add(new FingerItem(
                R.drawable.finger_cat_1, "cat",
                new int[]{R.drawable.finger_cat_1, R.drawable.finger_cat_2, R.drawable.finger_cat_3}));
        // Pig's leading drawable is finger_pig_2, which is not among its frames; the frames are
        // pig_1, pig_3 and pig_4.
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_pig_2, 2, "pig",
                new int[]{R.drawable.finger_pig_1, R.drawable.finger_pig_3, R.drawable.finger_pig_4}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_tongue_1, 2, "tongue",
                new int[]{R.drawable.finger_tongue_1, R.drawable.finger_tongue_2}, lst);
        // Here the frame array starts with the _2 drawable and the leading drawable is _1; the
        // same split appears for sweet tube, tree, pineapple, watermelon and smiley face.
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_lightning_1, 2, "lightning",
                new int[]{R.drawable.finger_lightning_2, R.drawable.finger_lightning_1}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_sweet_tube_1, 5, "sweet tube",
                new int[]{R.drawable.finger_sweet_tube_2, R.drawable.finger_sweet_tube_1}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_emoji_1, 2, "emoji",
                new int[]{R.drawable.finger_emoji_1, R.drawable.finger_emoji_2}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_fireworks_1, 2, "fireworks",
                new int[]{R.drawable.finger_fireworks_1, R.drawable.finger_fireworks_2, R.drawable.finger_fireworks_3}, lst);
        // Love has four frames, and its leading drawable is also its first frame.
        lst.add(new FingerItem(
                R.drawable.finger_love_1, "love",
                new int[]{R.drawable.finger_love_1, R.drawable.finger_love_2, R.drawable.finger_love_3, R.drawable.finger_love_4}));
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_tree_1, 6, "tree",
                new int[]{R.drawable.finger_tree_2, R.drawable.finger_tree_1}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_sugar_1, 2, "sugar",
                new int[]{R.drawable.finger_sugar_1, R.drawable.finger_sugar_2, R.drawable.finger_sugar_3, R.drawable.finger_sugar_4}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_butterfly_1, 6, "butterfly",
                new int[]{R.drawable.finger_butterfly_1, R.drawable.finger_butterfly_2, R.drawable.finger_butterfly_3, R.drawable.finger_butterfly_4, R.drawable.finger_butterfly_5}, lst);
        lst.add(new FingerItem(
                R.drawable.finger_love2_1, "love2",
                new int[]{R.drawable.finger_love2_1, R.drawable.finger_love2_2, R.drawable.finger_love2_3, R.drawable.finger_love2_4}));
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_cactus_1, 2, "cactus",
                new int[]{R.drawable.finger_cactus_1, R.drawable.finger_cactus_2, R.drawable.finger_cactus_3}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_pineapple_1, 3, "pineapple",
                new int[]{R.drawable.finger_pineapple_2, R.drawable.finger_pineapple_1}, lst);
        // Gold has a single frame, finger_gold_2, which differs from its leading drawable
        // finger_gold_1.
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_gold_1, 4, "gold",
                new int[]{R.drawable.finger_gold_2}, lst);
        // Money lists six frames, with money_1 placed fifth rather than first.
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_money_1, 6, "money",
                new int[]{R.drawable.finger_money_2, R.drawable.finger_money_3, R.drawable.finger_money_4, R.drawable.finger_money_5, R.drawable.finger_money_1, R.drawable.finger_money_6}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_shell_1, 5, "shell",
                new int[]{R.drawable.finger_shell_1, R.drawable.finger_shell_2, R.drawable.finger_shell_3}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_feather_1, 6, "feather",
                new int[]{R.drawable.finger_feather_1, R.drawable.finger_feather_2, R.drawable.finger_feather_3, R.drawable.finger_feather_4, R.drawable.finger_feather_5}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_smiley_face_1, 8, "smiley face",
                new int[]{R.drawable.finger_smiley_face_2, R.drawable.finger_smiley_face_1}, lst);
        // Love3's frames start at love3_2, so love3_1 appears only as the leading drawable.
        lst.add(new FingerItem(
                R.drawable.finger_love3_1, "love3",
                new int[]{R.drawable.finger_love3_2, R.drawable.finger_love3_3, R.drawable.finger_love3_4, R.drawable.finger_love3_5}));
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_lips_1, 2, "lips",
                new int[]{R.drawable.finger_lips_2, R.drawable.finger_lips_3, R.drawable.finger_lips_4, R.drawable.finger_lips_5}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_star_1, 6, "star",
                new int[]{R.drawable.finger_star_1, R.drawable.finger_star_2, R.drawable.finger_star_3}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_horse_1, 7, "horse",
                new int[]{R.drawable.finger_horse_1, R.drawable.finger_horse_2}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_watermelon_1, 7, "watermelon",
                new int[]{R.drawable.finger_watermelon_2, R.drawable.finger_watermelon_1}, lst);
        // Fireworks2 has the longest frame array, eight drawables, with fireworks2_1 in sixth
        // place.
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_fireworks2_1, 2, "fireworks2",
                new int[]{R.drawable.finger_fireworks2_2, R.drawable.finger_fireworks2_3, R.drawable.finger_fireworks2_4, R.drawable.finger_fireworks2_5, R.drawable.finger_fireworks2_6, R.drawable.finger_fireworks2_1, R.drawable.finger_fireworks2_7, R.drawable.finger_fireworks2_8}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_glasses_1, 2, "glasses",
                new int[]{R.drawable.finger_glasses_1, R.drawable.finger_glasses_2}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_2019_1, 5, "2019",
                new int[]{R.drawable.finger_2019_1, R.drawable.finger_2019_2, R.drawable.finger_2019_3, R.drawable.finger_2019_4, R.drawable.finger_2019_5}, lst);
        androidx.concurrent.futures.FingerItems.add(
                R.drawable.finger_summer_1, 2, "summer",
                new int[]{R.drawable.finger_summer_1, R.drawable.finger_summer_2}, lst);
        // The caller gets the shared list itself, not a copy.
        return lst;
    }
}
