/*
 * Wraps one inflated sticky text-input layout and exposes its twelve required child views as final
 * fields, so callers reach them without repeated lookups. Both inflate overloads inflate the
 * layout unattached, optionally add it to the parent, and then pass the root to bind. bind
 * resolves every child by id and builds the instance. bind is the only caller of the private
 * constructor and either fills every field with a found view or throws, so a returned binding
 * never holds a null view.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.AutoCompleteTextInputEditText;
import io.moj.motion.base.widget.BoxedTextInputLayout;
import io.moj.motion.base.widget.TintableImageView;

/**
 * Fields are final and set once in the constructor; each child field points into the same view
 * tree as rootView.
 */
public final class ViewStickyTextInputLayoutBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the same object bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout containerCountryCode;

    @NonNull
    public final FrameLayout containerShow;

    @NonNull
    public final View divider;

    @NonNull
    public final AutoCompleteTextInputEditText editText;

    @NonNull
    public final View footer;

    @NonNull
    public final TintableImageView imgClear;

    @NonNull
    public final TintableImageView imgCustomAction;

    @NonNull
    public final AppCompatImageView imgShow;

    @NonNull
    public final BoxedTextInputLayout textInput;

    @NonNull
    public final TextView txtCountryCode;

    @NonNull
    public final TextView txtError;

    @NonNull
    public final TextView txtShow;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument
     * before calling here.
     */
    private ViewStickyTextInputLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout containerCountryCode, @NonNull FrameLayout containerShow,
            @NonNull View divider, @NonNull AutoCompleteTextInputEditText editText,
            @NonNull View footer, @NonNull TintableImageView imgClear,
            @NonNull TintableImageView imgCustomAction, @NonNull AppCompatImageView imgShow,
            @NonNull BoxedTextInputLayout textInput, @NonNull TextView txtCountryCode,
            @NonNull TextView txtError, @NonNull TextView txtShow) {
        this.rootView = rootView;
        this.containerCountryCode = containerCountryCode;
        this.containerShow = containerShow;
        this.divider = divider;
        this.editText = editText;
        this.footer = footer;
        this.imgClear = imgClear;
        this.imgCustomAction = imgCustomAction;
        this.imgShow = imgShow;
        this.textInput = textInput;
        this.txtCountryCode = txtCountryCode;
        this.txtError = txtError;
        this.txtShow = txtShow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStickyTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and
        // stays unattached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStickyTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so that inflate returns the layout's own root and not the
        // parent. When parent is non-null, it still supplies the layout params for that root.
        View root = inflater.inflate(R.layout.view_sticky_text_input_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Children are looked up only after any attach, so if a child is missing the exception
        // leaves the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static ViewStickyTextInputLayoutBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view was missing; id holds its resource id.
        int id;
        // Children are checked in a fixed order and the first one not found ends the search, so
        // the exception names only that id even if several are absent.
        missingId: {
            id = R.id.container_country_code;
            // The result is assigned to the declared type, so a view of a different class under
            // this id fails with ClassCastException rather than reaching the break.
            LinearLayout containerCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (containerCountryCode == null) {
                break missingId;
            }

            id = R.id.container_show;
            FrameLayout containerShow = ViewBindings.findChildViewById(rootView, id);
            if (containerShow == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.edit_text;
            AutoCompleteTextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.img_clear;
            TintableImageView imgClear = ViewBindings.findChildViewById(rootView, id);
            if (imgClear == null) {
                break missingId;
            }

            id = R.id.img_custom_action;
            TintableImageView imgCustomAction = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomAction == null) {
                break missingId;
            }

            id = R.id.img_show;
            AppCompatImageView imgShow = ViewBindings.findChildViewById(rootView, id);
            if (imgShow == null) {
                break missingId;
            }

            id = R.id.text_input;
            BoxedTextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = R.id.txt_country_code;
            TextView txtCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (txtCountryCode == null) {
                break missingId;
            }

            id = R.id.txt_error;
            TextView txtError = ViewBindings.findChildViewById(rootView, id);
            if (txtError == null) {
                break missingId;
            }

            id = R.id.txt_show;
            TextView txtShow = ViewBindings.findChildViewById(rootView, id);
            if (txtShow == null) {
                break missingId;
            }

            // rootView is cast only here, after all twelve children were found, so a root that is
            // not a ConstraintLayout fails with ClassCastException instead of the missing-view
            // message.
            return new ViewStickyTextInputLayoutBinding((ConstraintLayout) rootView, containerCountryCode,
                    containerShow, divider, editText, footer, imgClear, imgCustomAction, imgShow, textInput,
                    txtCountryCode, txtError, txtShow);
        }
        // Reached only through a break, so id still holds the id whose lookup returned null.
        // getResourceName turns it into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
