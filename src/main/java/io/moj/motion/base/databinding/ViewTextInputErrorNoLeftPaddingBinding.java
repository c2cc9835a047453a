/*
 * Binds a layout whose root is itself the error TextView, so rootView and txtError are the same
 * object. The inflate overloads inflate that layout unattached, optionally add it to a parent, and
 * pass the root to bind, which wraps it without any child lookup.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class ViewTextInputErrorNoLeftPaddingBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView txtError;

    private ViewTextInputErrorNoLeftPaddingBinding(@NonNull TextView rootView,
            @NonNull TextView txtError) {
        this.rootView = rootView;
        this.txtError = txtError;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTextInputErrorNoLeftPaddingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTextInputErrorNoLeftPaddingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_text_input_error_no_left_padding, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTextInputErrorNoLeftPaddingBinding bind(@NonNull View rootView) {
        // Casting null succeeds, so without this check a null root would yield a binding whose
        // fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here. The same reference is
        // stored twice.
        TextView txtError = (TextView) rootView;

        return new ViewTextInputErrorNoLeftPaddingBinding((TextView) rootView, txtError);
    }
}
