// Stand-in for the Android data-binding runtime's DataBindingComponent (android.databinding).
package android.databinding;

/**
 * Holder of binding adapters handed to generated bindings; the app passes null.
 */
public interface DataBindingComponent {
}
