/*
 * Checks that the toolbox module's data binding mapper knows the weather card layout only: a wrong
 * tag on that layout throws, another layout gives null, and the weather card's tag maps back to
 * its layout id.
 */
package com.welrovan.toolboxlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void onlyTheWeatherCardTagIsBound() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag("layout/search_0");
        // The tag names another layout, so the weather card's tag check rejects it.
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, view, R.layout.widget_weather_view));
        // search is not one of this mapper's layouts, so the same view gives null instead of
        // throwing.
        assertNull(mapper.getDataBinder(null, view, R.layout.search));
        assertEquals(R.layout.widget_weather_view, mapper.getLayoutId("layout/widget_weather_view_0"));
    }
}
