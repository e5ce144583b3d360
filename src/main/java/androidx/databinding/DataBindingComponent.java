package androidx.databinding;

/**
 * The component interface DataBindingUtil refers to, as the data-binding compiler generates it
 * for an app without binding adapters.
 */
public interface DataBindingComponent {
}
