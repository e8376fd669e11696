/*
 * Wraps a single inflated root; StaticLayoutBinding expects (component, root), so the arguments
 * are swapped here.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class IconShapeItemBinding extends StaticLayoutBinding {
    public IconShapeItemBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
