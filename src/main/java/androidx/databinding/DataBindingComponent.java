package androidx.databinding;

/**
 * The data-binding component interface that the Android build used to generate: the app declares no instance
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
