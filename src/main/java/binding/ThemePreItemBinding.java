/*
 * Wraps a single root view; there are no variables to set or observe.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemePreItemBinding extends StaticLayoutBinding {
    public ThemePreItemBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
