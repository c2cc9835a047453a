/*
 * Binds the simplest text marker layout: a FrameLayout root holding a DynamicImageView background
 * and a TextView. Callers inflate through either overload or call bind on an existing root. bind
 * requires both children and throws NullPointerException naming the first one missing.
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

public final class ViewMapMarkerTextBinding implements ViewBinding {
  /**
   * Always the view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DynamicImageView imgBackground;

  @NonNull
  public final TextView txtInfo;

  private ViewMapMarkerTextBinding(@NonNull FrameLayout rootView,
      @NonNull DynamicImageView imgBackground, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapMarkerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapMarkerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters; attaching is left to
    // the flag below.
    View root = inflater.inflate(R.layout.view_map_marker_text, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMarkerTextBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    // If img_background is missing, the search stops at once with id at R.id.img_background and
    // txt_info is never searched.
    missingId: {
      id = R.id.img_background;
      DynamicImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ViewMapMarkerTextBinding((FrameLayout) rootView, imgBackground, txtInfo);
    }
    // The resource name makes the message readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
