/*
 * Binds the education screen layout, a CoordinatorLayout root with a content frame and a
 * navigation frame, to typed fields. inflate builds the tree and delegates to bind, which requires
 * both frames and throws naming the first one absent. The coordinator field and getRoot() both
 * return the root.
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

public final class ActivityEducationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final FrameLayout containerNavigation;

  @NonNull
  public final CoordinatorLayout coordinator;

  private ActivityEducationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout containerContent, @NonNull FrameLayout containerNavigation,
      @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerNavigation = containerNavigation;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEducationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run content first, then navigation. If both are missing, only container_content is
    // reported, because the break happens at the first null and id is never advanced.
    missingId: {
      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps the error path below pointing at the view whose
      // search just failed.
      id = R.id.container_navigation;
      FrameLayout containerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (containerNavigation == null) {
        break missingId;
      }

      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      return new ActivityEducationBinding((CoordinatorLayout) rootView, containerContent,
          containerNavigation, coordinator);
    }
    // For example, a layout lacking only container_navigation reaches here with id set to that
    // resource, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
