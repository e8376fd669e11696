/*
 * Verifies the data binding mapper. A tag of the form "layout/<name>_0" maps to its layout id, and
 * inflating each listed layout yields the binding class named after that layout. getDataBinder
 * rejects a missing or mismatched tag, and returns null for layouts or root arrays it has no case
 * for. The test also checks the BR id names and the exact list and order of dependency mappers.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;

import com.welrovan.os14.launcher.databinding.ClockWidgetIosBindingImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * The tests confirm that CLOCK inflates ClockWidgetIosBindingImpl and that SEARCH names itself
     * "search" in error messages.
     */
    private static final int CLOCK = 2131558531;
    private static final int SEARCH = 2131558924;
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private View tagged(String tag) {
        View view = new View(context);
        view.setTag(tag);
        return view;
    }

    @Test
    public void eachLayoutInflatesToTheBindingItsCaseNames() {
        int[] ids = {2131558446, 2131558447, 2131558448, 2131558449, 2131558450, 2131558455, CLOCK, 2131558532,
                2131558533, 2131558624, 2131558625, 2131558626, 2131558629, 2131558891, 2131558892, SEARCH,
                2131559000, 2131559013, 2131559014};
        for (int id : ids) {
            // The entry name read from each id drives both the tag lookup and the expected class
            // name. For example, clock_widget_ios becomes clockwidgetiosbindingimpl once
            // underscores are removed and the name is lowercased.
            String layout = context.getResources().getResourceEntryName(id);
            assertEquals(id, mapper.getLayoutId("layout/" + layout + "_0"));
            Object binding = DataBindingUtil.inflate(LayoutInflater.from(context), id, null, false);
            assertEquals(layout.replace("_", "") + "bindingimpl",
                    binding.getClass().getSimpleName().toLowerCase(Locale.ROOT));
        }
        // In the array overload, the first root carries the tag and the second is an untagged
        // extra.
        View[] roots = {tagged("layout/clock_widget_ios_0"), new View(context)};
        assertTrue(mapper.getDataBinder(null, roots, CLOCK) instanceof ClockWidgetIosBindingImpl);
    }

    @Test
    public void tagMustNameTheLayout() {
        // The single-view overload fails on a view with no tag, with exactly this message.
        RuntimeException untagged = assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, new View(context), SEARCH));
        assertEquals("view must have a tag", untagged.getMessage());
        // A tag naming another layout throws IllegalArgumentException, whose message gives the
        // expected layout name and the tag received.
        IllegalArgumentException other = assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, tagged("layout/clock_widget_ios_0"), SEARCH));
        assertEquals("The tag for search is invalid. Received: layout/clock_widget_ios_0", other.getMessage());
        // The array overload also rejects a tag that does not match.
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, new View[]{tagged("layout/search_0")}, CLOCK));
        // A layout id the mapper has no case for gives null, not an error.
        assertNull(mapper.getDataBinder(null, new View(context), R.layout.launcher_loading_ripple));
        // The array overload returns null for SEARCH even when its tag is correct.
        assertNull(mapper.getDataBinder(null, new View[]{tagged("layout/search_0")}, SEARCH));
        // An empty roots array gives null.
        assertNull(mapper.getDataBinder(null, new View[0], CLOCK));
    }

    @Test
    public void lookupsAndDependencies() {
        // BR id 2 maps to "live_wallpaper", while id 4 has no name.
        assertEquals("live_wallpaper", mapper.convertBrIdToString(2));
        assertNull(mapper.convertBrIdToString(4));
        assertEquals(0, mapper.getLayoutId(null));
        // Only the "_0" suffix is recognised; a null tag also gives 0.
        assertEquals(0, mapper.getLayoutId("layout/search_1"));
        List<String> packages = new ArrayList<>();
        // Dependencies are compared in order, so the mapper's order of collection matters.
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            packages.add(dependency.getClass().getPackage().getName());
        }
        assertEquals(Arrays.asList("androidx.databinding.library.baseAdapters", "com.da.config", "com.example.search",
                "com.extra.iconshape", "com.welrovan.editlib", "com.welrovan.select", "com.welrovan.theme",
                "com.welrovan.toolboxlib", "com.liblauncher.wallpaperwall", "com.tortadex"), packages);
    }
}
