/*
 * Wraps the root FrameLayout of its layout; no child views are bound, so getRoot is the only
 * accessor. inflate creates the view and hands it to bind, which wraps it.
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
 * View binding for item_car_timeline_trip_completed_driver_score_no_was_driver: the sample trip card of the road score explanation.
 */
public final class ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout params; the view is
    // added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_car_timeline_trip_completed_driver_score_no_was_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast assumes that the layout's root view is a FrameLayout.
    return new ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding((FrameLayout) rootView);
  }
}
