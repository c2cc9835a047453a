/*
 * Binds the marker_street_view_info_window layout, a ConstraintLayout root holding a LinearLayout,
 * an address TextView and an icon ImageView. inflate creates the view and delegates to bind, which
 * looks the three children up by id in order. The first one not found stops binding with an
 * exception that names it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class MarkerStreetViewInfoWindowBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by lookup under its own id, unlike bindings that reuse the root, so it is a separate
   * child of the root.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView streetViewAddress;

  @NonNull
  public final ImageView streetViewIcon;

  private MarkerStreetViewInfoWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout2, @NonNull TextView streetViewAddress,
      @NonNull ImageView streetViewIcon) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.streetViewAddress = streetViewAddress;
    this.streetViewIcon = streetViewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerStreetViewInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerStreetViewInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; parent, if given, only supplies layout params, and adding the view waits
    // on attachToParent.
    View root = inflater.inflate(R.layout.marker_street_view_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerStreetViewInfoWindowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // Checked first, so if it and street_view_icon are both absent the message names
      // linearLayout2.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.street_view_address;
      TextView streetViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (streetViewAddress == null) {
        break missingId;
      }

      id = R.id.street_view_icon;
      ImageView streetViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (streetViewIcon == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only once all three children are found.
      return new MarkerStreetViewInfoWindowBinding((ConstraintLayout) rootView, linearLayout2,
          streetViewAddress, streetViewIcon);
    }
    // Reports the resource name of the id whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
