/*
 * Connects the trip locations layout to typed fields. The layout is a ConstraintLayout holding
 * from and to place and time labels, two pin images, a LineView and a Space. inflate builds the
 * tree from R.layout.view_trip_locations and hands its root to bind. bind finds all eight views by
 * ID and throws on the first one missing, so every field of a built instance is non-null.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.LineView;

public final class ViewTripLocationsBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout, so this layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fromPlace;

  @NonNull
  public final TextView fromTime;

  @NonNull
  public final LineView line;

  @NonNull
  public final ImageView pinFrom;

  @NonNull
  public final ImageView pinTo;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView toPlace;

  @NonNull
  public final TextView toTime;

  /**
   * Private: only bind creates instances, and only after all eight lookups have returned a view.
   */
  private ViewTripLocationsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fromPlace,
      @NonNull TextView fromTime, @NonNull LineView line, @NonNull ImageView pinFrom,
      @NonNull ImageView pinTo, @NonNull Space space, @NonNull TextView toPlace,
      @NonNull TextView toTime) {
    this.rootView = rootView;
    this.fromPlace = fromPlace;
    this.fromTime = fromTime;
    this.line = line;
    this.pinFrom = pinFrom;
    this.pinTo = pinTo;
    this.space = space;
    this.toPlace = toPlace;
    this.toTime = toTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps bind working on the inflated root rather than on parent.
    // Attaching, when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_trip_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripLocationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID is stored before each search, so a break leaves the first missing view's ID in id for
    // the message after the block.
    missingId: {
      id = R.id.from_place;
      TextView fromPlace = ViewBindings.findChildViewById(rootView, id);
      if (fromPlace == null) {
        break missingId;
      }

      id = R.id.from_time;
      TextView fromTime = ViewBindings.findChildViewById(rootView, id);
      if (fromTime == null) {
        break missingId;
      }

      id = R.id.line;
      LineView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pin_from;
      ImageView pinFrom = ViewBindings.findChildViewById(rootView, id);
      if (pinFrom == null) {
        break missingId;
      }

      id = R.id.pin_to;
      ImageView pinTo = ViewBindings.findChildViewById(rootView, id);
      if (pinTo == null) {
        break missingId;
      }

      // The Space draws nothing, yet it is still required: without an element with ID space, the
      // whole bind fails.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.to_place;
      TextView toPlace = ViewBindings.findChildViewById(rootView, id);
      if (toPlace == null) {
        break missingId;
      }

      id = R.id.to_time;
      TextView toTime = ViewBindings.findChildViewById(rootView, id);
      if (toTime == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ViewTripLocationsBinding((ConstraintLayout) rootView, fromPlace, fromTime, line,
          pinFrom, pinTo, space, toPlace, toTime);
    }
    // For a missing to_time view, the message is the prefix followed by a resource name of the
    // form package:id/to_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
