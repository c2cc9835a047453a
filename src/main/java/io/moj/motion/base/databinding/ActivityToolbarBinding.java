/*
 * Binds a layout with a CoordinatorLayout root that contains a nested toolbar binding and a
 * FrameLayout for content. bind finds the toolbar and then the content view, throwing with the
 * missing id if either is absent. It reuses the root itself as the coordinator field.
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

public final class ActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewToolbarWhiteBinding appbar;

  @NonNull
  public final FrameLayout containerContent;

  /**
   * The same object as the root view, not a separate child; bind fills it by casting rootView.
   */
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
    // Inflates without attaching, so the attach happens once, through addView, and only when
    // requested. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Built before container_content is checked, so it runs even when that later lookup fails.
      ViewToolbarWhiteBinding binding_appbar = ViewToolbarWhiteBinding.bind(appbar);

      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout, or this cast throws ClassCastException.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      return new ActivityToolbarBinding((CoordinatorLayout) rootView, binding_appbar,
          containerContent, coordinatorlayout);
    }
    // id holds whichever of appbar or container_content was looked up last, which is the one that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
