/*
 * Keeps the AppBarLayout root of the grayish-brown clear toolbar layout and the Toolbar inside it
 * as fields; appbar and the private rootView refer to the same view. The inflate overloads inflate
 * that layout unattached and attach it to the parent only on request. They then pass the root to
 * bind, which casts the root and looks up the toolbar by id, throwing when it is absent.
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

public final class ViewToolbarClearGrayishBrownBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Toolbar toolbar;

    private ViewToolbarClearGrayishBrownBinding(@NonNull AppBarLayout rootView,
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
    public static ViewToolbarClearGrayishBrownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolbarClearGrayishBrownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_toolbar_clear_grayish_brown, parent, false);
        // parent must be non-null whenever attachToParent is true; addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolbarClearGrayishBrownBinding bind(@NonNull View rootView) {
        // The root is cast before the toolbar lookup, so a root of another type fails with
        // ClassCastException rather than the missing-view message.
        AppBarLayout appbar = (AppBarLayout) rootView;

        int id;
        // One lookup guards the return; when it yields null, control jumps to the throw after the
        // block.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ViewToolbarClearGrayishBrownBinding((AppBarLayout) rootView, appbar, toolbar);
        }
        // id is always R.id.toolbar at this point, so the message reports the toolbar's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
