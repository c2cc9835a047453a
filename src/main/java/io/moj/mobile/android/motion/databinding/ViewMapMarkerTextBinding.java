/*
 * Inflates or binds the plain map marker text layout, which has only a background image and an
 * info text inside a FrameLayout root. Both inflate overloads pass the root to bind. bind finds
 * the two children in order and throws on the first one missing.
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

public final class ViewMapMarkerTextBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot as a FrameLayout.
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
    // Inflates without a parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapMarkerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's root, and the optional
    // parent only sets layout parameters.
    View root = inflater.inflate(R.layout.view_map_marker_text, parent, false);
    // A null parent with attachToParent true makes addView run on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapMarkerTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If img_background is missing, the break happens with id still R.id.img_background, and
    // txt_info is never looked up.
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

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new ViewMapMarkerTextBinding((FrameLayout) rootView, imgBackground, txtInfo);
    }
    // The resource name makes the message readable; an unknown ID makes getResourceName throw
    // NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
