/*
 * Root-only binding: the constructor swaps to (component, root) order for StaticLayoutBinding,
 * nothing else.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemePreviewLayoutBinding extends StaticLayoutBinding {
    public ThemePreviewLayoutBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
