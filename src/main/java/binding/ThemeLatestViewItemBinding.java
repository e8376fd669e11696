/*
 * Connects one root to a variable-free binding; invalidateAll does nothing, so no rebinding
 * happens.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemeLatestViewItemBinding extends StaticLayoutBinding {
    public ThemeLatestViewItemBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
