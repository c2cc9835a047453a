/*
 * Inflates or binds the selected variant of the gas-station text marker, which has a background
 * image, image container and info text but, unlike the unselected variant, no outline image. Both
 * inflate overloads call bind. bind looks up the three children in order and throws on the first
 * one missing, naming it. Otherwise it wraps them with the FrameLayout root.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.DynamicImageView;

public final class ViewMapGasStationMarkerTextSelectedBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as FrameLayout, so callers get the concrete root type without
   * casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DynamicImageView imgBackground;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final TextView txtInfo;

  private ViewMapGasStationMarkerTextSelectedBinding(@NonNull FrameLayout rootView,
      @NonNull DynamicImageView imgBackground, @NonNull FrameLayout imgContainer,
      @NonNull TextView txtInfo) {
    // All four references are fixed here, and the same view objects are returned for the life of
    // the binding.
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgContainer = imgContainer;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapGasStationMarkerTextSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root is not placed in
    // any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns this layout's root; the parent, if
    // any, only shapes layout parameters.
    View root = inflater.inflate(R.layout.view_map_gas_station_marker_text_selected, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextSelectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared throw, with id
    // recording which lookup failed.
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

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new ViewMapGasStationMarkerTextSelectedBinding((FrameLayout) rootView, imgBackground,
          imgContainer, txtInfo);
    }
    // With img_container missing, for example, the message ends with a name of the form
    // "package:id/img_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
