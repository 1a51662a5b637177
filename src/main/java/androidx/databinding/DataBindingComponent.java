package androidx.databinding;

/**
 * The app's binding component (the data-binding compiler writes this interface for each app; it
 * holds getters for instance binding adapters). The app's layouts use only static adapters, so
 * it declares none.
 */
public interface DataBindingComponent {
}
