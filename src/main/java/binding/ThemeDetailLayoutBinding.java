/*
 * Root-only binding whose variables, field changes and bindings are all no-ops in the superclass.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemeDetailLayoutBinding extends StaticLayoutBinding {
    public ThemeDetailLayoutBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
