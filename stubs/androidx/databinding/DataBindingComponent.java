// A stand-in for androidx.databinding's DataBindingComponent (the data-binding runtime is not served).
package androidx.databinding;

/**
 * Holds instance binding adapters. The project's adapters are all static, so every binding is
 * made with a null component.
 */
public interface DataBindingComponent {
}
