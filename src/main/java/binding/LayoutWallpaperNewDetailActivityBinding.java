/*
 * Binding with no variables: the root goes to StaticLayoutBinding, whose setVariable returns false
 * for any id.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutWallpaperNewDetailActivityBinding extends StaticLayoutBinding {
    public LayoutWallpaperNewDetailActivityBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
