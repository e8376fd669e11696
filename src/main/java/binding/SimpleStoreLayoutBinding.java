/*
 * Passes its single root and component to StaticLayoutBinding; setVariable rejects every variable
 * id.
 */
package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SimpleStoreLayoutBinding extends StaticLayoutBinding {
    public SimpleStoreLayoutBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
