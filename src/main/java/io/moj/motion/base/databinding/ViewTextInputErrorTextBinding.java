/*
 * Binds a layout that consists of a single TextView root used as the error text, so getRoot and
 * txtError return the same object. Both inflate overloads inflate the layout unattached,
 * optionally attach it, then call bind, which only checks and casts the root.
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

public final class ViewTextInputErrorTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView txtError;

    private ViewTextInputErrorTextBinding(@NonNull TextView rootView, @NonNull TextView txtError) {
        this.rootView = rootView;
        this.txtError = txtError;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTextInputErrorTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTextInputErrorTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_text_input_error_text, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTextInputErrorTextBinding bind(@NonNull View rootView) {
        // Casting null would not throw, so this check is what stops a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view class fails here with ClassCastException.
        TextView txtError = (TextView) rootView;

        return new ViewTextInputErrorTextBinding((TextView) rootView, txtError);
    }
}
