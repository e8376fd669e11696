package androidx.databinding;

/**
 * Written here as the data-binding compiler would generate it for the app: no layout uses a
 * binding adapter that needs an instance, so the component declares no getter.
 */
public interface DataBindingComponent {
}
