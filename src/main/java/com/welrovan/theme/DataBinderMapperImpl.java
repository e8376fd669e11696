/*
 * Maps layout resource ids and view tags to the generated binding classes of 25 layouts.
 * getDataBinder turns a resource id into a local number through sLayoutIdLookup, checks the root
 * view's tag against the expected "layout/<name>_0" string and builds the matching binding. It
 * throws when the tag is absent or differs, and returns null for layouts not in the table.
 * getLayoutId maps a tag back to a resource id, and convertBrIdToString turns a numeric id into a
 * name; both read holder classes built on first use. collectDependencies lists four further
 * mappers.
 */
package com.welrovan.theme;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.DetailTitleBarLayoutBinding;
import binding.IconShapeItemBinding;
import binding.LayoutWallpaperNewDetailActivityBinding;
import binding.LayoutWpDetailFragmentBinding;
import binding.LayoutWpPreviewItemBinding;
import binding.LiveWallpaperTabActivityBinding;
import binding.MineTabActivityBinding;
import binding.PlayWallpaperActivityBinding;
import binding.SetWallpaperActivityBinding;
import binding.SimpleStoreLayoutBinding;
import binding.ThemeDetailLayoutBinding;
import binding.ThemeFeedViewBinding;
import binding.ThemeLatestViewItemBinding;
import binding.ThemeLibSearchLayoutBinding;
import binding.ThemeMoreItemBinding;
import binding.ThemePreItemBinding;
import binding.ThemePreviewConfigLayoutBinding;
import binding.ThemePreviewItemBinding;
import binding.ThemePreviewLayoutBinding;
import binding.ThemeTabActivityBinding;
import binding.WallpaperCategoryViewBinding;
import binding.WallpaperEachCategoryActivityBinding;
import binding.WallpaperFeedItemViewBinding;
import binding.WallpaperLatestViewListBinding;
import binding.WallpaperPreviewBottomBarLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each layout gets a private local number from 1 to 25. Numbering starts at 1 because the
     * lookup below returns 0 for an unknown resource id, so 0 means the layout is not in this
     * mapper.
     */
    private static final int LAYOUT_DETAILTITLEBARLAYOUT = 1;

    private static final int LAYOUT_ICONSHAPEITEM = 2;

    private static final int LAYOUT_LAYOUTWALLPAPERNEWDETAILACTIVITY = 3;

    private static final int LAYOUT_LAYOUTWPDETAILFRAGMENT = 4;

    private static final int LAYOUT_LAYOUTWPPREVIEWITEM = 5;

    private static final int LAYOUT_LIVEWALLPAPERTABACTIVITY = 6;

    private static final int LAYOUT_MINETABACTIVITY = 7;

    private static final int LAYOUT_PLAYWALLPAPERACTIVITY = 8;

    private static final int LAYOUT_SETWALLPAPERACTIVITY = 9;

    private static final int LAYOUT_SIMPLESTORELAYOUT = 10;

    private static final int LAYOUT_THEMEDETAILLAYOUT = 11;

    private static final int LAYOUT_THEMEFEEDVIEW = 12;

    private static final int LAYOUT_THEMELATESTVIEWITEM = 13;

    private static final int LAYOUT_THEMELIBSEARCHLAYOUT = 14;

    private static final int LAYOUT_THEMEMOREITEM = 15;

    private static final int LAYOUT_THEMEPREITEM = 16;

    private static final int LAYOUT_THEMEPREVIEWCONFIGLAYOUT = 17;

    private static final int LAYOUT_THEMEPREVIEWITEM = 18;

    private static final int LAYOUT_THEMEPREVIEWLAYOUT = 19;

    private static final int LAYOUT_THEMETABACTIVITY = 20;

    private static final int LAYOUT_WALLPAPERCATEGORYVIEW = 21;

    private static final int LAYOUT_WALLPAPEREACHCATEGORYACTIVITY = 22;

    private static final int LAYOUT_WALLPAPERFEEDITEMVIEW = 23;

    private static final int LAYOUT_WALLPAPERLATESTVIEWLIST = 24;

    /**
     * The highest local number, equal to the initial capacity given to both layout tables.
     */
    private static final int LAYOUT_WALLPAPERPREVIEWBOTTOMBARLAYOUT = 25;

    /**
     * Keyed by R.layout id and valued by the local number. It is filled once in the static block
     * when the class is initialised and only read afterwards.
     */
    private static final SparseIntArray sLayoutIdLookup = new SparseIntArray(25);

    static {
        // Each put pairs one resource id with its constant. A new layout needs a line here, a case
        // in getDataBinder and a tag entry in LayoutIdLookup; without the line here getDataBinder
        // returns null for it.
        sLayoutIdLookup.put(R.layout.detail_title_bar_layout, LAYOUT_DETAILTITLEBARLAYOUT);
        sLayoutIdLookup.put(R.layout.icon_shape_item, LAYOUT_ICONSHAPEITEM);
        sLayoutIdLookup.put(R.layout.layout_wallpaper_new_detail_activity, LAYOUT_LAYOUTWALLPAPERNEWDETAILACTIVITY);
        sLayoutIdLookup.put(R.layout.layout_wp_detail_fragment, LAYOUT_LAYOUTWPDETAILFRAGMENT);
        sLayoutIdLookup.put(R.layout.layout_wp_preview_item, LAYOUT_LAYOUTWPPREVIEWITEM);
        sLayoutIdLookup.put(R.layout.live_wallpaper_tab_activity, LAYOUT_LIVEWALLPAPERTABACTIVITY);
        sLayoutIdLookup.put(R.layout.mine_tab_activity, LAYOUT_MINETABACTIVITY);
        sLayoutIdLookup.put(R.layout.play_wallpaper_activity, LAYOUT_PLAYWALLPAPERACTIVITY);
        sLayoutIdLookup.put(R.layout.set_wallpaper_activity, LAYOUT_SETWALLPAPERACTIVITY);
        sLayoutIdLookup.put(R.layout.simple_store_layout, LAYOUT_SIMPLESTORELAYOUT);
        sLayoutIdLookup.put(R.layout.theme_detail_layout, LAYOUT_THEMEDETAILLAYOUT);
        sLayoutIdLookup.put(R.layout.theme_feed_view, LAYOUT_THEMEFEEDVIEW);
        sLayoutIdLookup.put(R.layout.theme_latest_view_item, LAYOUT_THEMELATESTVIEWITEM);
        sLayoutIdLookup.put(R.layout.theme_lib_search_layout, LAYOUT_THEMELIBSEARCHLAYOUT);
        sLayoutIdLookup.put(R.layout.theme_more_item, LAYOUT_THEMEMOREITEM);
        sLayoutIdLookup.put(R.layout.theme_pre_item, LAYOUT_THEMEPREITEM);
        sLayoutIdLookup.put(R.layout.theme_preview_config_layout, LAYOUT_THEMEPREVIEWCONFIGLAYOUT);
        sLayoutIdLookup.put(R.layout.theme_preview_item, LAYOUT_THEMEPREVIEWITEM);
        sLayoutIdLookup.put(R.layout.theme_preview_layout, LAYOUT_THEMEPREVIEWLAYOUT);
        sLayoutIdLookup.put(R.layout.theme_tab_activity, LAYOUT_THEMETABACTIVITY);
        sLayoutIdLookup.put(R.layout.wallpaper_category_view, LAYOUT_WALLPAPERCATEGORYVIEW);
        sLayoutIdLookup.put(R.layout.wallpaper_each_category_activity, LAYOUT_WALLPAPEREACHCATEGORYACTIVITY);
        sLayoutIdLookup.put(R.layout.wallpaper_feed_item_view, LAYOUT_WALLPAPERFEEDITEMVIEW);
        sLayoutIdLookup.put(R.layout.wallpaper_latest_view_list, LAYOUT_WALLPAPERLATESTVIEWLIST);
        sLayoutIdLookup.put(R.layout.wallpaper_preview_bottom_bar_layout, LAYOUT_WALLPAPERPREVIEWBOTTOMBARLAYOUT);
    }

    /**
     * Binds a single inflated root view. Example: R.layout.theme_feed_view maps to 12, the tag
     * must equal "layout/theme_feed_view_0", and a ThemeFeedViewBinding is built from the view and
     * component.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for a missing key, so an id not in the table falls through
        // to the null return at the end instead of throwing.
        int localizedLayoutId = sLayoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag string on the root view is what ties the view to its layout. A view without
            // one cannot be matched, so the method throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case compares the tag with equals, so a non-string tag or another layout's
            // string raises IllegalArgumentException naming the received tag, never a wrong
            // binding.
            switch(localizedLayoutId) {
                case  LAYOUT_DETAILTITLEBARLAYOUT: {
                    if ("layout/detail_title_bar_layout_0".equals(tag)) {
                        return new DetailTitleBarLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for detail_title_bar_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ICONSHAPEITEM: {
                    if ("layout/icon_shape_item_0".equals(tag)) {
                        return new IconShapeItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for icon_shape_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTWALLPAPERNEWDETAILACTIVITY: {
                    if ("layout/layout_wallpaper_new_detail_activity_0".equals(tag)) {
                        return new LayoutWallpaperNewDetailActivityBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for layout_wallpaper_new_detail_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTWPDETAILFRAGMENT: {
                    if ("layout/layout_wp_detail_fragment_0".equals(tag)) {
                        return new LayoutWpDetailFragmentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for layout_wp_detail_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTWPPREVIEWITEM: {
                    if ("layout/layout_wp_preview_item_0".equals(tag)) {
                        // This binding is built from a view array, so the single view is wrapped
                        // in a one-element array; this layout is also the only one the array
                        // overload below accepts.
                        return new LayoutWpPreviewItemBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_wp_preview_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVEWALLPAPERTABACTIVITY: {
                    if ("layout/live_wallpaper_tab_activity_0".equals(tag)) {
                        return new LiveWallpaperTabActivityBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for live_wallpaper_tab_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MINETABACTIVITY: {
                    if ("layout/mine_tab_activity_0".equals(tag)) {
                        return new MineTabActivityBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for mine_tab_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_PLAYWALLPAPERACTIVITY: {
                    if ("layout/play_wallpaper_activity_0".equals(tag)) {
                        return new PlayWallpaperActivityBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for play_wallpaper_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SETWALLPAPERACTIVITY: {
                    if ("layout/set_wallpaper_activity_0".equals(tag)) {
                        return new SetWallpaperActivityBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for set_wallpaper_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SIMPLESTORELAYOUT: {
                    if ("layout/simple_store_layout_0".equals(tag)) {
                        return new SimpleStoreLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for simple_store_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMEDETAILLAYOUT: {
                    if ("layout/theme_detail_layout_0".equals(tag)) {
                        return new ThemeDetailLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_detail_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMEFEEDVIEW: {
                    if ("layout/theme_feed_view_0".equals(tag)) {
                        return new ThemeFeedViewBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_feed_view is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMELATESTVIEWITEM: {
                    if ("layout/theme_latest_view_item_0".equals(tag)) {
                        return new ThemeLatestViewItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_latest_view_item is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMELIBSEARCHLAYOUT: {
                    if ("layout/theme_lib_search_layout_0".equals(tag)) {
                        return new ThemeLibSearchLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_lib_search_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMEMOREITEM: {
                    if ("layout/theme_more_item_0".equals(tag)) {
                        return new ThemeMoreItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_more_item is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMEPREITEM: {
                    if ("layout/theme_pre_item_0".equals(tag)) {
                        return new ThemePreItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_pre_item is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMEPREVIEWCONFIGLAYOUT: {
                    if ("layout/theme_preview_config_layout_0".equals(tag)) {
                        return new ThemePreviewConfigLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_config_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMEPREVIEWITEM: {
                    if ("layout/theme_preview_item_0".equals(tag)) {
                        return new ThemePreviewItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_item is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMEPREVIEWLAYOUT: {
                    if ("layout/theme_preview_layout_0".equals(tag)) {
                        return new ThemePreviewLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMETABACTIVITY: {
                    if ("layout/theme_tab_activity_0".equals(tag)) {
                        return new ThemeTabActivityBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for theme_tab_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_WALLPAPERCATEGORYVIEW: {
                    if ("layout/wallpaper_category_view_0".equals(tag)) {
                        return new WallpaperCategoryViewBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_category_view is invalid. Received: " + tag);
                }
                case  LAYOUT_WALLPAPEREACHCATEGORYACTIVITY: {
                    if ("layout/wallpaper_each_category_activity_0".equals(tag)) {
                        return new WallpaperEachCategoryActivityBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_each_category_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_WALLPAPERFEEDITEMVIEW: {
                    if ("layout/wallpaper_feed_item_view_0".equals(tag)) {
                        return new WallpaperFeedItemViewBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_feed_item_view is invalid. Received: " + tag);
                }
                case  LAYOUT_WALLPAPERLATESTVIEWLIST: {
                    if ("layout/wallpaper_latest_view_list_0".equals(tag)) {
                        return new WallpaperLatestViewListBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_latest_view_list is invalid. Received: " + tag);
                }
                case  LAYOUT_WALLPAPERPREVIEWBOTTOMBARLAYOUT: {
                    if ("layout/wallpaper_preview_bottom_bar_layout_0".equals(tag)) {
                        return new WallpaperPreviewBottomBarLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_preview_bottom_bar_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the resource id is not in sLayoutIdLookup; a known id either returns a
        // binding or throws.
        return null;
    }

    /**
     * Array form, for bindings built from several root views. A layout known to this mapper other
     * than layout_wp_preview_item gets null here once views[0] has a tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sLayoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views in the array go to the binding
            // as passed.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_LAYOUTWPPREVIEWITEM: {
                    if ("layout/layout_wp_preview_item_0".equals(tag)) {
                        return new LayoutWpPreviewItemBinding(component, views);
                    }
                    throw new IllegalArgumentException("The tag for layout_wp_preview_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call holding four mappers, with the androidx base adapters mapper
     * first; the capacity of 4 matches the entries exactly.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.da.config.DataBinderMapperImpl());
        result.add(new com.extra.iconshape.DataBinderMapperImpl());
        result.add(new com.tortadex.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks the id up in BrIdLookup; ids other than 0 to 3 give null, since SparseArray.get
     * returns null for a missing key.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        String tmpVal = BrIdLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Reverse of getDataBinder's tag check: "layout/theme_more_item_0" yields
     * R.layout.theme_more_item. A null tag or a tag not in the table yields 0, and the null check
     * runs before LayoutIdLookup is touched.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
        // The null test guards the unboxing, because HashMap.get returns null for an unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Nested holder class: the JVM initialises it, and so fills sKeys, only on first access from
     * convertBrIdToString, not when the outer class loads.
     */
    private static final class BrIdLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            // Id 0 maps to "_all" and ids 1 to 3 to the other three names; these four pairs are
            // the whole table.
            sKeys.put(0, "_all");
            sKeys.put(1, "icon_shape");
            sKeys.put(2, "live_wallpaper");
            sKeys.put(3, "pic_motion");
        }
    }

    /**
     * Holder built on the first call to getLayoutId. Its 25 keys are the same tag strings
     * getDataBinder compares against, each mapped back to the resource id that sLayoutIdLookup
     * starts from.
     */
    private static final class LayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

        static {
            // Each key is "layout/" plus the layout name plus "_0". It must match the tag literal
            // in getDataBinder character for character, or the two methods disagree about which
            // layout a view belongs to.
            sKeys.put("layout/detail_title_bar_layout_0", R.layout.detail_title_bar_layout);
            sKeys.put("layout/icon_shape_item_0", R.layout.icon_shape_item);
            sKeys.put("layout/layout_wallpaper_new_detail_activity_0", R.layout.layout_wallpaper_new_detail_activity);
            sKeys.put("layout/layout_wp_detail_fragment_0", R.layout.layout_wp_detail_fragment);
            sKeys.put("layout/layout_wp_preview_item_0", R.layout.layout_wp_preview_item);
            sKeys.put("layout/live_wallpaper_tab_activity_0", R.layout.live_wallpaper_tab_activity);
            sKeys.put("layout/mine_tab_activity_0", R.layout.mine_tab_activity);
            sKeys.put("layout/play_wallpaper_activity_0", R.layout.play_wallpaper_activity);
            sKeys.put("layout/set_wallpaper_activity_0", R.layout.set_wallpaper_activity);
            sKeys.put("layout/simple_store_layout_0", R.layout.simple_store_layout);
            sKeys.put("layout/theme_detail_layout_0", R.layout.theme_detail_layout);
            sKeys.put("layout/theme_feed_view_0", R.layout.theme_feed_view);
            sKeys.put("layout/theme_latest_view_item_0", R.layout.theme_latest_view_item);
            sKeys.put("layout/theme_lib_search_layout_0", R.layout.theme_lib_search_layout);
            sKeys.put("layout/theme_more_item_0", R.layout.theme_more_item);
            sKeys.put("layout/theme_pre_item_0", R.layout.theme_pre_item);
            sKeys.put("layout/theme_preview_config_layout_0", R.layout.theme_preview_config_layout);
            sKeys.put("layout/theme_preview_item_0", R.layout.theme_preview_item);
            sKeys.put("layout/theme_preview_layout_0", R.layout.theme_preview_layout);
            sKeys.put("layout/theme_tab_activity_0", R.layout.theme_tab_activity);
            sKeys.put("layout/wallpaper_category_view_0", R.layout.wallpaper_category_view);
            sKeys.put("layout/wallpaper_each_category_activity_0", R.layout.wallpaper_each_category_activity);
            sKeys.put("layout/wallpaper_feed_item_view_0", R.layout.wallpaper_feed_item_view);
            sKeys.put("layout/wallpaper_latest_view_list_0", R.layout.wallpaper_latest_view_list);
            sKeys.put("layout/wallpaper_preview_bottom_bar_layout_0", R.layout.wallpaper_preview_bottom_bar_layout);
        }
    }
}
