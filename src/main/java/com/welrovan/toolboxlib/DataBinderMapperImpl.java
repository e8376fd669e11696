/*
 * Connects the data-binding runtime to this library's single bound layout: getDataBinder checks
 * the inflated root's tag before wrapping it in a PageLayoutBinding, and getLayoutId maps that tag
 * back to the layout id.
 */
package com.welrovan.toolboxlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.binding.PageLayoutBinding;

/**
 * Data-binding mapper of the toolbox library: its one bound layout, widget_weather_view, gets a
 * PageLayoutBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * getLayoutId compares tags with exactly this text, so any other tag, or null, maps to layout
     * id 0.
     */
    private static final String TAG_WIDGET_WEATHER_VIEW = "layout/widget_weather_view_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.widget_weather_view) {
            return null;
        }
        Object tag = view.getTag();
        // An untagged root and a wrongly tagged root fail with different exceptions, both before
        // any binding object is made.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!TAG_WIDGET_WEATHER_VIEW.equals(tag)) {
            throw new IllegalArgumentException("The tag for widget_weather_view is invalid. Received: " + tag);
        }
        return new PageLayoutBinding(view, component);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-root layout is mapped, so this form returns null for any id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_WIDGET_WEATHER_VIEW.equals(tag) ? R.layout.widget_weather_view : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
