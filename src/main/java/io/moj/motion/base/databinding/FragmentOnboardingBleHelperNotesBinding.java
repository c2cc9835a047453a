package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

/**
 * A view binding class for the {@link R.layout.fragment_onboarding_ble_helper_notes} layout file.
 * This class allows access to the views inside the layout file and provides a more type-safe way to
 * reference them.
 */
public final class FragmentOnboardingBleHelperNotesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentOnboardingBleHelperNotesBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * A reference to the root view of the inflated layout file.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingBleHelperNotesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy based on the layout file and returns a new instance of this
     * binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout file.
     * @param root The optional parent view.
     * @param attachToRoot Whether the inflated hierarchy should be attached to the {@code root}
     *            parameter. If false, {@code root} is only used to create the correct subclass of
     *            {@link LayoutParams} for the root view in the XML.
     * @return A new instance of this binding class.
     */
    @NonNull
    public static FragmentOnboardingBleHelperNotesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_ble_helper_notes, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the provided {@code rootView} to a new instance of this binding class.
     *
     * @param rootView The root of the view hierarchy to bind to.
     * @return A new instance of this binding class.
     * @throws NullPointerException if {@code rootView} is null.
     */
    @NonNull
    public static FragmentOnboardingBleHelperNotesBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentOnboardingBleHelperNotesBinding((LinearLayout) rootView);
    }
}
