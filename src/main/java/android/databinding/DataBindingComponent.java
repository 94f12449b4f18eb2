package android.databinding;

/**
 * The data binding runtime leaves this type to the app. No binding adapters are declared, so it
 * has no members.
 */
public interface DataBindingComponent {
}
