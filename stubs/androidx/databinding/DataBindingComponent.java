package androidx.databinding;

/** Stand-in for the runtime's marker interface (the data binding compiler would generate its implementation). */
public interface DataBindingComponent {
}
