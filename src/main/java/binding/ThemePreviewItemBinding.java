/*
 * Binds one root with no variables; executeBindings is empty, so it never updates views.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemePreviewItemBinding extends StaticLayoutBinding {
    public ThemePreviewItemBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
