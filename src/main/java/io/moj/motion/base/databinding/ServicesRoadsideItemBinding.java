/*
 * Wraps the roadside services item layout, whose root is a CoordinatorLayout, in a ViewBinding.
 * inflate creates the layout and bind casts its root. The same view is then reachable both through
 * getRoot() and through the coordinator field.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class ServicesRoadsideItemBinding implements ViewBinding {
@NonNull
private final CoordinatorLayout rootView;

@NonNull
public final CoordinatorLayout coordinator;

private ServicesRoadsideItemBinding(@NonNull CoordinatorLayout rootView,
    @NonNull CoordinatorLayout coordinator) {
  this.rootView = rootView;
  this.coordinator = coordinator;
}

@Override
@NonNull
public CoordinatorLayout getRoot() {
  return rootView;
}

@NonNull
public static ServicesRoadsideItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ServicesRoadsideItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with parent but without attaching gives the root parent-specific layout parameters.
  // When attachToParent is true, parent must be non-null because addView is called on it.
  View root = inflater.inflate(R.layout.services_roadside_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ServicesRoadsideItemBinding bind(@NonNull View rootView) {
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // No child lookup is needed here because coordinator is the root itself. Any root that is not a
  // CoordinatorLayout throws ClassCastException.
  CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

  return new ServicesRoadsideItemBinding((CoordinatorLayout) rootView, coordinator);
}
}
