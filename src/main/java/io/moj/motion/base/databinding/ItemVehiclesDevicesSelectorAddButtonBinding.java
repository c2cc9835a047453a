/*
 * Inflates or wraps the item_vehicles_devices_selector_add_button layout and keeps typed
 * references to its root LinearLayout and its title TextView. Both inflate overloads create the
 * view detached and pass it to bind, which looks the title up by id and throws if it is absent, so
 * a returned binding never holds a null view.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemVehiclesDevicesSelectorAddButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private ItemVehiclesDevicesSelectorAddButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehiclesDevicesSelectorAddButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the view detached, and no parent is there to supply layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehiclesDevicesSelectorAddButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards; parent is passed only
    // so the root gets layout params suited to it. With attachToParent true, parent must not be
    // null or addView fails.
    View root = inflater.inflate(R.layout.item_vehicles_devices_selector_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehiclesDevicesSelectorAddButtonBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ItemVehiclesDevicesSelectorAddButtonBinding((LinearLayout) rootView, txtTitle);
    }
    // Turns the id of the view that was not found into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
