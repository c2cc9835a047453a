/*
 * Binds the device-map fragment layout: a ConstraintLayout root holding an address CardView, a
 * TextView, a FrameLayout container and a Google Maps MapView. The inflate overloads create the
 * tree and call bind. bind resolves the four children in order and throws NullPointerException
 * naming the first missing one.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import io.moj.motion.base.R;

public final class FragmentDeviceMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView containerAddress;

  @NonNull
  public final FrameLayout containerMapAndNavigation;

  /**
   * The MapView is only referenced here. This binding forwards none of its lifecycle calls, such
   * as onCreate and onResume, so its owner must make them.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final TextView txtAddress;

  private FragmentDeviceMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView containerAddress, @NonNull FrameLayout containerMapAndNavigation,
      @NonNull MapView map, @NonNull TextView txtAddress) {
    this.rootView = rootView;
    this.containerAddress = containerAddress;
    this.containerMapAndNavigation = containerMapAndNavigation;
    this.map = map;
    this.txtAddress = txtAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without being attached. attachToParent true adds
    // the root afterwards; with a null parent, that addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceMapBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.container_address;
      CardView containerAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerAddress == null) {
        break missingId;
      }

      id = R.id.container_map_and_navigation;
      FrameLayout containerMapAndNavigation = ViewBindings.findChildViewById(rootView, id);
      if (containerMapAndNavigation == null) {
        break missingId;
      }

      id = R.id.map;
      // findChildViewById is generic, so the MapView type comes from the assignment. A view with
      // this ID but a different type fails with ClassCastException rather than the missing-view
      // error.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      return new FragmentDeviceMapBinding((ConstraintLayout) rootView, containerAddress,
          containerMapAndNavigation, map, txtAddress);
    }
    // Runs only after a break. For example, it names txt_address when the three earlier lookups
    // succeeded but that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
