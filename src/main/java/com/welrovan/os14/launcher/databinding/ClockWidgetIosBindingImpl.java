/*
 * Binds a layout through StaticLayoutBinding and adds nothing; the binding component and array of
 * root views pass through unchanged.
 */
package com.welrovan.os14.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import binding.StaticLayoutBinding;

public class ClockWidgetIosBindingImpl extends StaticLayoutBinding {
    public ClockWidgetIosBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots);
    }
}
