/*
 * Binds the no-elevation toolbar layout, an AppBarLayout root holding a Toolbar, and exposes both
 * views; appbar is the same reference as the private rootView. inflate inflates the layout without
 * attaching it and adds it to the parent only if asked. It then calls bind, which casts the root,
 * finds the toolbar by id and throws when that child is missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.moj.motion.base.R;

public final class ViewToolbarNoElevationBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Toolbar toolbar;

    private ViewToolbarNoElevationBinding(@NonNull AppBarLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToolbarNoElevationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolbarNoElevationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_toolbar_no_elevation, parent, false);
        // With attachToParent true, a null parent fails here, since addView is called on it
        // unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolbarNoElevationBinding bind(@NonNull View rootView) {
        // Casting before the lookup means a non-AppBarLayout root throws ClassCastException before
        // the toolbar is searched for.
        AppBarLayout appbar = (AppBarLayout) rootView;

        int id;
        // The single break leaves the block without returning and falls through to the exception
        // below.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ViewToolbarNoElevationBinding((AppBarLayout) rootView, appbar, toolbar);
        }
        // Since the toolbar is the only lookup, id here is always R.id.toolbar and the message
        // names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
