/*
 * Connects the trip locations car timeline layout to typed fields. It has the same from and to
 * labels, pins, LineView and Space as ViewTripLocationsBinding, plus an icon, an icon background
 * image and an event title. inflate builds R.layout.view_trip_locations_car_timeline and hands its
 * root to bind. bind finds all eleven views by ID in a fixed order and throws on the first one
 * missing, so a built instance never has a null field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.LineView;

public final class ViewTripLocationsCarTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fromPlace;

  @NonNull
  public final TextView fromTime;

  /**
   * imgIcon and pinTo are typed AppCompatImageView, so the elements with those IDs must be that
   * class or a subclass. A plain ImageView there would make the assignment in bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final ImageView imgIconBg;

  @NonNull
  public final LineView line;

  /**
   * Unlike pinTo, pinFrom is a plain ImageView, so any ImageView subclass is accepted for that
   * element.
   */
  @NonNull
  public final ImageView pinFrom;

  @NonNull
  public final AppCompatImageView pinTo;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView toPlace;

  @NonNull
  public final TextView toTime;

  @NonNull
  public final TextView txtEventTitle;

  /**
   * Private: only bind builds an instance, after all lookups have found a view.
   */
  private ViewTripLocationsCarTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fromPlace, @NonNull TextView fromTime,
      @NonNull AppCompatImageView imgIcon, @NonNull ImageView imgIconBg, @NonNull LineView line,
      @NonNull ImageView pinFrom, @NonNull AppCompatImageView pinTo, @NonNull Space space,
      @NonNull TextView toPlace, @NonNull TextView toTime, @NonNull TextView txtEventTitle) {
    this.rootView = rootView;
    this.fromPlace = fromPlace;
    this.fromTime = fromTime;
    this.imgIcon = imgIcon;
    this.imgIconBg = imgIconBg;
    this.line = line;
    this.pinFrom = pinFrom;
    this.pinTo = pinTo;
    this.space = space;
    this.toPlace = toPlace;
    this.toTime = toTime;
    this.txtEventTitle = txtEventTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripLocationsCarTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripLocationsCarTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here means bind receives the inflated root rather than parent. parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.view_trip_locations_car_timeline, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripLocationsCarTimelineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its search, so breaking out leaves id set to the first view
    // not found. When several views are missing, the order of these steps decides which one is
    // reported.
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

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_icon_bg;
      ImageView imgIconBg = ViewBindings.findChildViewById(rootView, id);
      if (imgIconBg == null) {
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
      AppCompatImageView pinTo = ViewBindings.findChildViewById(rootView, id);
      if (pinTo == null) {
        break missingId;
      }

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

      id = R.id.txt_event_title;
      TextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      // All eleven views were found. The cast still requires the root passed in to be a
      // ConstraintLayout.
      return new ViewTripLocationsCarTimelineBinding((ConstraintLayout) rootView, fromPlace,
          fromTime, imgIcon, imgIconBg, line, pinFrom, pinTo, space, toPlace, toTime,
          txtEventTitle);
    }
    // getResourceName turns the int ID into a readable name, such as one of the form
    // package:id/img_icon_bg, for the message. A successful bind never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
