/*
 * One-root binding; the superclass constructor links the root view to this binding through
 * setRootTag.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemePreviewConfigLayoutBinding extends StaticLayoutBinding {
    public ThemePreviewConfigLayoutBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
