/*
 * Gives typed access to the activity_emergency layout, whose root is a FrameLayout that also
 * serves as the fragment container. Both inflate overloads end in bind, which does the casting and
 * builds the binding.
 */
package io.moj.motion.emergency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.emergency.R;

public final class ActivityEmergencyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the one root view for both fields.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityEmergencyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmergencyBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the call return the layout's own root instead of the
        // parent. Attaching is then done by hand, so a true attachToParent with a null parent
        // fails with NullPointerException.
        View root = inflater.inflate(R.layout.activity_emergency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmergencyBinding bind(@NonNull View rootView) {
        // The annotation is not checked at run time, so null is rejected here explicitly. A root
        // that is not a FrameLayout fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout view = (FrameLayout) rootView;

        return new ActivityEmergencyBinding((FrameLayout) rootView, view);
    }
}
