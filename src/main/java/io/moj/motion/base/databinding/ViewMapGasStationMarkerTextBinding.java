/*
 * Holds typed references to the four child views of a gas station text marker layout whose root is
 * a FrameLayout. Callers either inflate the layout through one of the inflate overloads, which
 * both end in bind, or call bind on a root they already have. bind checks img_background,
 * img_container, img_outline and txt_info in that order and throws on the first one absent. Once
 * built, the binding's final fields never change.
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

public final class ViewMapGasStationMarkerTextBinding implements ViewBinding {
  /**
   * Always the same object bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DynamicImageView imgBackground;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final DynamicImageView imgOutline;

  @NonNull
  public final TextView txtInfo;

  private ViewMapGasStationMarkerTextBinding(@NonNull FrameLayout rootView,
      @NonNull DynamicImageView imgBackground, @NonNull FrameLayout imgContainer,
      @NonNull DynamicImageView imgOutline, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgContainer = imgContainer;
    this.imgOutline = imgOutline;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapGasStationMarkerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here because attachToRoot is false; adding it is left
    // to the flag below.
    View root = inflater.inflate(R.layout.view_map_gas_station_marker_text, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    // If only txt_info is missing, the first three lookups succeed, id ends as R.id.txt_info, and
    // the exception text names that id.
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

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ViewMapGasStationMarkerTextBinding((FrameLayout) rootView, imgBackground,
          imgContainer, imgOutline, txtInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
