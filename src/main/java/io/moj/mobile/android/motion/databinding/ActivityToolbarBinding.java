/*
 * Holds typed references to the activity_toolbar layout: a CoordinatorLayout root that is also
 * exposed as coordinator, an app bar wrapped in its own ViewToolbarWhiteBinding, and a FrameLayout
 * content container. inflate inflates the layout unattached and optionally adds the root to a
 * parent. bind resolves appbar and then container_content, throwing NullPointerException naming
 * the first id not found.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

@SuppressWarnings("all")
public final class ActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding over the view with id appbar, not the view itself.
   */
  @NonNull
  public final ViewToolbarWhiteBinding appbar;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewToolbarWhiteBinding appbar, @NonNull FrameLayout containerContent,
      @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.containerContent = containerContent;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind runs before container_content is looked up, so it is built even on a path
      // that later throws for container_content.
      ViewToolbarWhiteBinding binding_appbar = ViewToolbarWhiteBinding.bind(appbar);

      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // coordinator is the root itself, so coordinator and getRoot() return the same view; the
      // cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      return new ActivityToolbarBinding((CoordinatorLayout) rootView, binding_appbar,
          containerContent, coordinator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
