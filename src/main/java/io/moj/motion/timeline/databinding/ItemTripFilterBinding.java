/*
 * Holds the FrameLayout root of the item_trip_filter layout, which has no views looked up by ID,
 * and exposes it through getRoot. inflate always inflates without attaching, then adds the view to
 * parent itself when attachToParent is true. bind wraps the view after a null check.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.timeline.R;

/**
 * View binding for item_trip_filter: the export results row of the filtered timeline.
 */
public final class ItemTripFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemTripFilterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trip_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripFilterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemTripFilterBinding((FrameLayout) rootView);
  }
}
