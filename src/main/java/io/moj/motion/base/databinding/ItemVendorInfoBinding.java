/*
 * Binds the item_vendor_info layout: a CardView root holding a MapView and three TextViews for
 * title, address and distance. Either inflate overload builds the view detached and hands it to
 * bind. bind resolves each child by id in a fixed order and fails on the first one missing, so a
 * binding exists only when all four children were found.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import io.moj.motion.base.R;

public final class ItemVendorInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the root card itself, the same object as rootView, not a separate child.
   */
  @NonNull
  public final CardView cardTowDestination;

  /**
   * A MapView only draws its map once its owner forwards lifecycle calls such as onCreate and
   * onResume to it.
   */
  @NonNull
  public final MapView mapContainer;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtTitle;

  private ItemVendorInfoBinding(@NonNull CardView rootView, @NonNull CardView cardTowDestination,
      @NonNull MapView mapContainer, @NonNull TextView txtAddress, @NonNull TextView txtDistance,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardTowDestination = cardTowDestination;
    this.mapContainer = mapContainer;
    this.txtAddress = txtAddress;
    this.txtDistance = txtDistance;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached with parent supplied only for layout params; attaching happens below,
    // and only if asked.
    View root = inflater.inflate(R.layout.item_vendor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // No lookup is done for the card: the root is cast directly, so this entry can never be the
      // one reported as missing.
      CardView cardTowDestination = (CardView) rootView;

      // Lookups run in this order, so if both map_container and txt_title are absent the message
      // names map_container, the first to fail.
      id = R.id.map_container;
      MapView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_distance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemVendorInfoBinding((CardView) rootView, cardTowDestination, mapContainer,
          txtAddress, txtDistance, txtTitle);
    }
    // Only the first missing id is reported; later children are never checked once one lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
