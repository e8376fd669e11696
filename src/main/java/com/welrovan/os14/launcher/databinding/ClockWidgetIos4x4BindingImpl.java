/*
 * Binds a layout through StaticLayoutBinding and adds nothing; the constructor swaps its two
 * arguments into the superclass's order.
 */
package com.welrovan.os14.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import binding.StaticLayoutBinding;

public class ClockWidgetIos4x4BindingImpl extends StaticLayoutBinding {
    public ClockWidgetIos4x4BindingImpl(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
