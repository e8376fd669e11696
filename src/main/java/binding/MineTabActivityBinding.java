/*
 * Holds only the root; hasPendingBindings is false, so executing pending bindings has nothing to
 * do.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class MineTabActivityBinding extends StaticLayoutBinding {
    public MineTabActivityBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
