/*
 * Holds just the inflated root; onFieldChange reports no change for any observed field.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemeMoreItemBinding extends StaticLayoutBinding {
    public ThemeMoreItemBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
