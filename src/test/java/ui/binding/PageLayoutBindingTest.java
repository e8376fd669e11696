/*
 * Inflates the weather widget layout through data binding into a fresh FrameLayout and checks that
 * the concrete binding class comes back. Its root, weatherBg and rootView must all be the single
 * inflated child. Every named view field is then read by reflection and must match findViewById
 * for a fixed id. Finally the pending-binding cycle is checked: execute clears it, and
 * invalidateAll sets it again.
 */
package ui.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.welrovan.toolboxlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageLayoutBindingTest {

    @Test
    public void weatherCardBindsItsViewsAndRebinds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        // Attaching to parent makes the inflated root parent's child 0, which the checks below
        // rely on.
        BasePageLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.widget_weather_view, parent, true);
        assertTrue(binding instanceof PageLayoutBinding);
        View root = parent.getChildAt(0);
        assertSame(root, binding.getRoot());
        assertSame(root, binding.weatherBg);
        assertSame(root, binding.rootView);
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));

        String[] kinds = {"Iv", "Temp", "Tv"};
        for (int hour = 0; hour < 6; hour++) {
            for (int kind = 0; kind < 3; kind++) {
                // Ids run four per hour with three used, e.g. hour 0, kind 0 gives dailyHour1Iv at
                // 0x7f0a01dd, and hour 5, kind 2 gives dailyHour6Tv at 0x7f0a01dd + 22.
                assertView(binding, "dailyHour" + (hour + 1) + kinds[kind], 0x7f0a01dd + 4 * hour + kind);
            }
        }
        String[] fields = {"weatherDesc", "weatherHighLow", "weatherInfoLayout", "weatherIcon", "hourlyLayout",
                "weatherTemp", "weatherTime", "noDataView"};
        // Each id pairs with fields[i] by index, so both arrays must keep the same length and
        // order.
        int[] ids = {0x7f0a07ea, 0x7f0a07eb, 0x7f0a0916, 0x7f0a0917, 0x7f0a0918, 0x7f0a091b, 0x7f0a0921, 0x7f0a0923};
        for (int i = 0; i < fields.length; i++) {
            assertView(binding, fields[i], ids[i]);
        }

        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
    }

    private static void assertView(BasePageLayoutBinding binding, String field, int id) throws Exception {
        // getField sees public fields only; a missing name throws NoSuchFieldException and fails
        // the test.
        View view = (View) BasePageLayoutBinding.class.getField(field).get(binding);
        assertNotNull(field, view);
        assertSame(field, binding.getRoot().findViewById(id), view);
    }
}
