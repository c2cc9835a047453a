/*
 * Binds the view_toolbar_white layout, whose root is an AppBarLayout, to typed view fields. Either
 * inflate method builds the hierarchy and passes it to bind, which finds the toolbar child by ID
 * and builds the binding, or throws if that child is absent.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.moj.mobile.android.motion.R;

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
    // Inflates with attachToParent false and adds the view by hand afterwards, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_toolbar_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarWhiteBinding bind(@NonNull View rootView) {
    // The layout root is itself the app bar, so appbar and rootView refer to the same view.
    AppBarLayout appbar = (AppBarLayout) rootView;

    int id;
    // A break from this labeled block skips the return and goes to the throw, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ViewToolbarWhiteBinding((AppBarLayout) rootView, appbar, toolbar);
    }
    // Turns the numeric ID into its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
