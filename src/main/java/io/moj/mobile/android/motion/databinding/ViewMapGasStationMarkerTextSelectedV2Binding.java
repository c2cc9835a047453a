/*
 * Inflates or binds the second selected gas-station text marker, whose LinearLayout root holds a
 * background image, an image container, a point image and the info text. Both inflate overloads
 * pass the inflated root to bind. bind searches for the four children in a fixed order and throws
 * on the first one absent. When all are found, it builds an immutable set of references.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.DynamicImageView;

public final class ViewMapGasStationMarkerTextSelectedV2Binding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, so callers do not need to cast the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicImageView imgBackground;

  @NonNull
  public final FrameLayout imgContainer;

  /**
   * A plain ImageView rather than a DynamicImageView, and the only view of that type in this
   * binding.
   */
  @NonNull
  public final ImageView point;

  @NonNull
  public final TextView txtInfo;

  private ViewMapGasStationMarkerTextSelectedV2Binding(@NonNull LinearLayout rootView,
      @NonNull DynamicImageView imgBackground, @NonNull FrameLayout imgContainer,
      @NonNull ImageView point, @NonNull TextView txtInfo) {
    // Every field is final, so a binding always points at the same views it was built with.
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgContainer = imgContainer;
    this.point = point;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapGasStationMarkerTextSelectedV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextSelectedV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent, so it is always told not to
    // attach and bind gets the layout root.
    View root = inflater.inflate(R.layout.view_map_gas_station_marker_text_selected_v2, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextSelectedV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the ID of the latest lookup, so a break reports the first missing child. If both
    // point and txt_info are absent, only point is named.
    missingId: {
      id = R.id.img_background;
      DynamicImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_container;
      FrameLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.point;
      // findChildViewById returns null when nothing under rootView has this ID, which leads to the
      // break.
      ImageView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayout, even when all four children
      // exist.
      return new ViewMapGasStationMarkerTextSelectedV2Binding((LinearLayout) rootView,
          imgBackground, imgContainer, point, txtInfo);
    }
    // getResourceName gives a "package:id/entry" string for the message, and throws
    // NotFoundException itself for an ID it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
