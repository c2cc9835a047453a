/*
 * Binds the street view info window layout to typed fields: a ConstraintLayout root with a
 * LinearLayout container, an address text and an icon. inflate creates the tree without attaching
 * and passes the root to bind. bind finds the three children in declaration order and throws with
 * the missing resource name if any is absent, so a returned binding has all fields set.
 */
package io.moj.mobile.android.motion.databinding;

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

import io.moj.mobile.android.motion.R;

public final class MarkerStreetViewInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById searches each child of the root and that child's subtree, so this view and
   * those below may sit at any depth; the root itself is never matched.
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
    // Attaching is left to addView, so the root is bound the same way whether or not it ends up in
    // the parent.
    View root = inflater.inflate(R.layout.marker_street_view_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerStreetViewInfoWindowBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds the missing one.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id pointing at the view that was
      // not found.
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

      // The cast requires the root to be a ConstraintLayout, otherwise a ClassCastException is
      // thrown after all children were found.
      return new MarkerStreetViewInfoWindowBinding((ConstraintLayout) rootView, linearLayout2,
          streetViewAddress, streetViewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks one of these views fails when bind is called, not
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
