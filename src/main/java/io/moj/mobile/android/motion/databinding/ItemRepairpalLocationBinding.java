/*
 * Binds the repair location item layout, a RelativeLayout root with a garage image and a
 * MapViewRoundedCorners map, to typed fields. inflate builds the view tree and passes its root to
 * bind. bind checks the image first and the map second, and throws a NullPointerException naming
 * the first absent id. The constructor runs only after both checks pass, so both fields are
 * non-null.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.MapViewRoundedCorners;

public final class ItemRepairpalLocationBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView garageImageView;

  @NonNull
  public final MapViewRoundedCorners mapContainerRepairpalLocation;

  private ItemRepairpalLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView garageImageView,
      @NonNull MapViewRoundedCorners mapContainerRepairpalLocation) {
    this.rootView = rootView;
    this.garageImageView = garageImageView;
    this.mapContainerRepairpalLocation = mapContainerRepairpalLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRepairpalLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRepairpalLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_repairpal_location, parent, false);
    // With attachToParent true and a null parent, the call fails with a NullPointerException at
    // addView, before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRepairpalLocationBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds the missing one.
    int id;
    missingId: {
      id = R.id.garage_image_view;
      ImageView garageImageView = ViewBindings.findChildViewById(rootView, id);
      if (garageImageView == null) {
        break missingId;
      }

      id = R.id.map_container_repairpal_location;
      // The result is assigned to a MapViewRoundedCorners variable, so the child with this id must
      // be of that type or a subclass, or the assignment throws a ClassCastException.
      MapViewRoundedCorners mapContainerRepairpalLocation = ViewBindings.findChildViewById(rootView, id);
      if (mapContainerRepairpalLocation == null) {
        break missingId;
      }

      return new ItemRepairpalLocationBinding((RelativeLayout) rootView, garageImageView,
          mapContainerRepairpalLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
