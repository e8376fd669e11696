/*
 * Tests the theme module's data binding mapper, which turns a layout id plus the tagged root view
 * into the matching binding class. A binding is produced only when the root's tag names that same
 * layout with the expected suffix. The tests cover inflation through DataBindingUtil, the overload
 * taking an array of roots, the messages for a missing or wrong tag, null results for layouts the
 * mapper does not know, lookups of binding ids and tags, and the fixed order of the dependency
 * mappers.
 */
package com.welrovan.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;

import binding.LayoutWpPreviewItemBinding;
import binding.ThemeFeedViewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private View tagged(String tag) {
        View view = new View(context);
        view.setTag(tag);
        return view;
    }

    @Test
    public void layoutsInflateToTheirBindings() {
        assertTrue(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.theme_feed_view, null, false)
                instanceof ThemeFeedViewBinding);
        // The array overload succeeds with only the first root tagged; the second root has no tag.
        View[] roots = {tagged("layout/layout_wp_preview_item_0"), new View(context)};
        assertTrue(mapper.getDataBinder(null, roots, R.layout.layout_wp_preview_item)
                instanceof LayoutWpPreviewItemBinding);
    }

    @Test
    public void tagMustNameTheLayout() {
        // A root with no tag fails with a plain RuntimeException before its layout is checked.
        RuntimeException untagged = assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, new View(context), R.layout.theme_feed_view));
        assertEquals("view must have a tag", untagged.getMessage());
        // The right layout name with suffix _1 instead of _0 is rejected, and the message quotes
        // the received tag.
        IllegalArgumentException other = assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, tagged("layout/theme_feed_view_1"), R.layout.theme_feed_view));
        assertEquals("The tag for theme_feed_view is invalid. Received: layout/theme_feed_view_1", other.getMessage());
        // A layout id the mapper does not handle gives null rather than an exception, even when
        // its tag matches.
        assertNull(mapper.getDataBinder(null, tagged("layout/search_0"), R.layout.search));
        // theme_feed_view has no mapping in the array overload, so a correctly tagged root still
        // gives null there.
        assertNull(mapper.getDataBinder(null, new View[]{tagged("layout/theme_feed_view_0")}, R.layout.theme_feed_view));
    }

    @Test
    public void lookupsAndDependencies() {
        assertEquals("icon_shape", mapper.convertBrIdToString(1));
        // Binding id 1 maps to icon_shape, and an id with no entry such as -1 gives null.
        assertNull(mapper.convertBrIdToString(-1));
        assertEquals(R.layout.theme_pre_item, mapper.getLayoutId("layout/theme_pre_item_0"));
        // getLayoutId returns 0 for a tag the mapper does not know.
        assertEquals(0, mapper.getLayoutId("layout/search_0"));
        List<String> packages = new ArrayList<>();
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            packages.add(dependency.getClass().getPackage().getName());
        }
        // Dependency mappers come back in this fixed order and are compared by package name.
        assertEquals(Arrays.asList("androidx.databinding.library.baseAdapters", "com.da.config", "com.extra.iconshape",
                "com.tortadex"), packages);
    }
}
