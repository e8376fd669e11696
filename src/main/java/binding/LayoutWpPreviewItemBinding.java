/*
 * Takes several top-level roots; roots[0] becomes the binding's root, so the array must be
 * non-empty.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutWpPreviewItemBinding extends StaticLayoutBinding {
    public LayoutWpPreviewItemBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots);
    }
}
