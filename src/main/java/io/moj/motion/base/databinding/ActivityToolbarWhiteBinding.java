/*
 * Binds a layout with a CoordinatorLayout root and a FrameLayout where content goes. bind requires
 * container_content and builds the instance from it and the root, which fills both rootView and
 * coordinator. A missing content view raises NullPointerException naming its resource.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ActivityToolbarWhiteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout containerContent;

  /**
   * Points at the root, the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityToolbarWhiteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout containerContent, @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_toolbar_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarWhiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_content;
      // A null result means no view with this id was found under the root.
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // A cast of the root itself; no child is looked up for the coordinator.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      return new ActivityToolbarWhiteBinding((CoordinatorLayout) rootView, containerContent,
          coordinatorlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
