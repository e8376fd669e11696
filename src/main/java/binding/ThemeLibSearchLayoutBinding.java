/*
 * Single-root binding with no variables, built by passing component then root to
 * StaticLayoutBinding.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ThemeLibSearchLayoutBinding extends StaticLayoutBinding {
    public ThemeLibSearchLayoutBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
