/*
 * Variable-free binding of a single root, relying entirely on StaticLayoutBinding.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemeTabActivityBinding extends StaticLayoutBinding {
    public ThemeTabActivityBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
