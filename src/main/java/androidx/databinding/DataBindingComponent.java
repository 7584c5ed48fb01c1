package androidx.databinding;

/**
 * The app's binding component, passed through every bind and inflate call. No layout here binds
 * through an instance adapter, so it declares no getters.
 */
public interface DataBindingComponent {
}
