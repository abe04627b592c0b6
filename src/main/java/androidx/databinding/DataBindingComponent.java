package androidx.databinding;

/**
 * What a data-binding build would generate for the app: the app has no binding adapters, so the
 * component has no getters.
 */
public interface DataBindingComponent {
}
