/*
 * Binds a layout under a CoordinatorLayout root whose only looked-up child is a FrameLayout for
 * content. No app bar view is bound, so bind needs just container_content. The root is exposed
 * twice, through getRoot and as coordinator.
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

public final class ActivityToolbarNoDividerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout containerContent;

  /**
   * Refers to the root view itself; bind assigns both fields from the same cast.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityToolbarNoDividerBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityToolbarNoDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarNoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_toolbar_no_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarNoDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      return new ActivityToolbarNoDividerBinding((CoordinatorLayout) rootView, containerContent,
          coordinatorlayout);
    }
    // Only container_content is ever looked up here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
