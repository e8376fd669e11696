/*
 * Binding for a layout with no variables. It only passes the component and root view on to
 * StaticLayoutBinding, in reverse of its own argument order.
 */
package com.welrovan.os14.launcher.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import binding.StaticLayoutBinding;

public class ActivityPrimeSubSectionUnlockFeatureBindingImpl extends StaticLayoutBinding {
    public ActivityPrimeSubSectionUnlockFeatureBindingImpl(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
