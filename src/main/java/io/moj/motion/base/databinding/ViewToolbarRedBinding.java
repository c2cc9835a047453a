/*
 * Exposes the AppBarLayout root of the red toolbar layout and its Toolbar child as fields, with
 * appbar and the private rootView being one object. The inflate overloads inflate the layout
 * unattached, attach it to the parent on request, and hand the root to bind. bind casts the root,
 * looks up the toolbar by id, and throws if it is not found.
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

public final class ViewToolbarRedBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Toolbar toolbar;

    private ViewToolbarRedBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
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
    public static ViewToolbarRedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolbarRedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_toolbar_red, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolbarRedBinding bind(@NonNull View rootView) {
        // The cast runs first, so a root that is not an AppBarLayout throws ClassCastException
        // before the toolbar lookup.
        AppBarLayout appbar = (AppBarLayout) rootView;

        int id;
        // A missing toolbar breaks out of this block, skipping the return and reaching the throw.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ViewToolbarRedBinding((AppBarLayout) rootView, appbar, toolbar);
        }
        // id is only ever R.id.toolbar here, so the exception always names the toolbar resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
