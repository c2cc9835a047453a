/*
 * Wraps the white toolbar layout, an AppBarLayout root around a Toolbar, and exposes both; appbar
 * and the private rootView hold the same reference. The inflate overloads inflate the layout
 * without attaching it, add it to the parent when asked, then call bind. bind casts the root and
 * finds the toolbar by id, throwing if it is missing.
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

public final class ViewToolbarWhiteBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Toolbar toolbar;

    private ViewToolbarWhiteBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull Toolbar toolbar) {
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
    public static ViewToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_toolbar_white, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolbarWhiteBinding bind(@NonNull View rootView) {
        // Casting before the lookup makes a wrongly typed root fail with ClassCastException before
        // any child is searched for.
        AppBarLayout appbar = (AppBarLayout) rootView;

        int id;
        // The block's only exit other than the return is the break below, which leads to the
        // throw.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ViewToolbarWhiteBinding((AppBarLayout) rootView, appbar, toolbar);
        }
        // With a single lookup in the block, id is always R.id.toolbar here, so the message names
        // the toolbar id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
