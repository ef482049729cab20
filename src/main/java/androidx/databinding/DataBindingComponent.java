package androidx.databinding;

/**
 * The binding component that the data-binding compiler generates for an app: one getter for each
 * class whose binding adapters are instance methods. This app's adapters need no instances, so
 * the component declares none.
 */
public interface DataBindingComponent {
}
