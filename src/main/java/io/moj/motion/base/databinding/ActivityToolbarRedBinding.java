/*
 * Binds a layout with a CoordinatorLayout root and a FrameLayout content area. Callers get the
 * binding from inflate or from bind. bind checks the one required child, container_content, and
 * reuses the root as coordinator, so both fields name the same view.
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

public final class ActivityToolbarRedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout containerContent;

  /**
   * Same instance as rootView; no separate lookup is made for it.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityToolbarRedBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityToolbarRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given, but the view is attached only by the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_toolbar_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarRedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // The root doubles as the coordinator; a root of another type fails here with
      // ClassCastException.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      return new ActivityToolbarRedBinding((CoordinatorLayout) rootView, containerContent,
          coordinatorlayout);
    }
    // Only reached when container_content was not found, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
