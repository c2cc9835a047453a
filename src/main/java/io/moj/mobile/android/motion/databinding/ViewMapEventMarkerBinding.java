/*
 * Inflates or binds the event-marker layout and keeps direct references to its eight named child
 * views, so callers can reach them without repeated lookups. Both inflate overloads end in bind.
 * bind looks up each child by resource ID in a fixed order and stops at the first one that is
 * absent. A binding is built only when every lookup succeeds, and its root must be a
 * ConstraintLayout, which getRoot returns.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.DynamicImageView;

public final class ViewMapEventMarkerBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it typed as a
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchor;

  @NonNull
  public final FrameLayout bubble;

  @NonNull
  public final ConstraintLayout imgContainer;

  @NonNull
  public final DynamicImageView imgLeft;

  @NonNull
  public final DynamicImageView imgMarkerPin;

  @NonNull
  public final DynamicImageView imgMid;

  @NonNull
  public final DynamicImageView imgRight;

  @NonNull
  public final TextView txtInfo;

  /**
   * Private, so instances come only from bind, which has already found every one of these views
   * before calling it.
   */
  private ViewMapEventMarkerBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
      @NonNull FrameLayout bubble, @NonNull ConstraintLayout imgContainer,
      @NonNull DynamicImageView imgLeft, @NonNull DynamicImageView imgMarkerPin,
      @NonNull DynamicImageView imgMid, @NonNull DynamicImageView imgRight,
      @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.bubble = bubble;
    this.imgContainer = imgContainer;
    this.imgLeft = imgLeft;
    this.imgMarkerPin = imgMarkerPin;
    this.imgMid = imgMid;
    this.imgRight = imgRight;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapEventMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapEventMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because LayoutInflater returns the parent
    // instead of the inflated view when it attaches; this way bind always gets the layout's own
    // root, and the parent is used only to build layout parameters.
    View root = inflater.inflate(R.layout.view_map_event_marker, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapEventMarkerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the latest lookup, so after a break it names the first view that
    // was not found; when several are missing, the order of lookups below decides which one is
    // reported.
    missingId: {
      id = R.id.anchor;
      // A null result means no view with this ID exists under rootView, and the break below then
      // sends control to the throw after the block.
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.bubble;
      FrameLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.img_container;
      ConstraintLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.img_left;
      DynamicImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_marker_pin;
      DynamicImageView imgMarkerPin = ViewBindings.findChildViewById(rootView, id);
      if (imgMarkerPin == null) {
        break missingId;
      }

      id = R.id.img_mid;
      DynamicImageView imgMid = ViewBindings.findChildViewById(rootView, id);
      if (imgMid == null) {
        break missingId;
      }

      id = R.id.img_right;
      DynamicImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // eight children were found.
      return new ViewMapEventMarkerBinding((ConstraintLayout) rootView, anchor, bubble,
          imgContainer, imgLeft, imgMarkerPin, imgMid, imgRight, txtInfo);
    }
    // Turns the numeric ID into its resource name for the message, such as "package:id/img_mid"
    // when img_mid was the first missing view; getResourceName throws Resources.NotFoundException
    // instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
