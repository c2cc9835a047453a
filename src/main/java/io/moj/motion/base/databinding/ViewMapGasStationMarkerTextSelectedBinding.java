/*
 * Binds the selected gas station text marker layout, a FrameLayout root with three required
 * children: img_background, img_container and txt_info. Unlike ViewMapGasStationMarkerTextBinding
 * it has no imgOutline field, so code that styles both bindings cannot reach an outline through
 * this one. Inflation always goes through bind, which finds each child by id in order and fails
 * fast with the name of the first one missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.DynamicImageView;

public final class ViewMapGasStationMarkerTextSelectedBinding implements ViewBinding {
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
  public static ViewMapGasStationMarkerTextSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextSelectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout parameters; whether the
    // view is added depends on attachToParent below.
    View root = inflater.inflate(R.layout.view_map_gas_station_marker_text_selected, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextSelectedBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    // With img_container absent, the search stops after img_background succeeds, leaving id at
    // R.id.img_container; txt_info is never searched.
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

      // Only the root is cast here; a root that is not a FrameLayout throws ClassCastException.
      return new ViewMapGasStationMarkerTextSelectedBinding((FrameLayout) rootView, imgBackground,
          imgContainer, txtInfo);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
