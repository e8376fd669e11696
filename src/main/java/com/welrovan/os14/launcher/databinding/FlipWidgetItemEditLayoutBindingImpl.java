/*
 * Binds a layout through StaticLayoutBinding and adds nothing; the constructor takes the root view
 * first and hands it to the superclass second.
 */
package com.welrovan.os14.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import binding.StaticLayoutBinding;

public class FlipWidgetItemEditLayoutBindingImpl extends StaticLayoutBinding {
    public FlipWidgetItemEditLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
