/*
 * Binds the second variant of the gas station text marker, with a LinearLayout root and five
 * required children: img_background, img_container, img_outline, point and txt_info. It carries
 * the outline image that ViewMapGasStationMarkerTextSelectedV2Binding lacks, together with the
 * plain ImageView point that the FrameLayout variants lack. Both inflate overloads end in bind,
 * which finds the children in that order and stops at the first one absent, throwing with its
 * resource name. The private constructor stores them in final fields, so a binding never changes
 * after bind returns it.
 */
package io.moj.motion.base.databinding;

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

import io.moj.motion.base.R;
import io.moj.motion.base.widget.DynamicImageView;

public final class ViewMapGasStationMarkerTextV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicImageView imgBackground;

  @NonNull
  public final FrameLayout imgContainer;

  /**
   * Present here but not in the selected V2 binding, so shared code must check which binding it
   * holds before using an outline.
   */
  @NonNull
  public final DynamicImageView imgOutline;

  /**
   * A plain ImageView rather than DynamicImageView.
   */
  @NonNull
  public final ImageView point;

  @NonNull
  public final TextView txtInfo;

  private ViewMapGasStationMarkerTextV2Binding(@NonNull LinearLayout rootView,
      @NonNull DynamicImageView imgBackground, @NonNull FrameLayout imgContainer,
      @NonNull DynamicImageView imgOutline, @NonNull ImageView point, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgContainer = imgContainer;
    this.imgOutline = imgOutline;
    this.point = point;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapGasStationMarkerTextV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if given, only provides layout parameters.
    View root = inflater.inflate(R.layout.view_map_gas_station_marker_text_v2, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextV2Binding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    // If only point is missing, img_background, img_container and img_outline are found, id is
    // left at R.id.point, and txt_info is never searched.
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

      id = R.id.img_outline;
      DynamicImageView imgOutline = ViewBindings.findChildViewById(rootView, id);
      if (imgOutline == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewMapGasStationMarkerTextV2Binding((LinearLayout) rootView, imgBackground,
          imgContainer, imgOutline, point, txtInfo);
    }
    // Converts the stored id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
