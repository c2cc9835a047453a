/*
 * Inflates or binds the text marker layout for a gas station and keeps references to its
 * background image, image container, outline image and info text. Both inflate overloads end in
 * bind. bind checks the four children in order, throws on the first one missing, and otherwise
 * wraps them with the FrameLayout root.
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

public final class ViewMapGasStationMarkerTextBinding implements ViewBinding {
  /**
   * Private, so the root is read only through getRoot, which exposes it as a FrameLayout.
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
    // With a null parent and no attaching, the inflated root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done here, so the returned view is the layout's root and not the parent;
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_map_gas_station_marker_text, parent, false);
    // A true flag with a null parent makes addView run on null, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapGasStationMarkerTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id holds the ID of the lookup that failed. For example, if img_outline is
    // missing, id is R.id.img_outline, and txt_info is never searched.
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

      // Throws ClassCastException if the bound view's root is not a FrameLayout.
      return new ViewMapGasStationMarkerTextBinding((FrameLayout) rootView, imgBackground,
          imgContainer, imgOutline, txtInfo);
    }
    // The resource name makes the exception message readable. An ID these resources do not know
    // makes getResourceName throw NotFoundException instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
