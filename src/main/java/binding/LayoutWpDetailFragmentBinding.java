/*
 * Ties the given root to a binding that ignores variables and whose executeBindings does nothing.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutWpDetailFragmentBinding extends StaticLayoutBinding {
    public LayoutWpDetailFragmentBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
