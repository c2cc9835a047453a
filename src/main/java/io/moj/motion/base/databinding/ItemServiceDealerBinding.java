/*
 * Gives typed access to the item_service_dealer layout: a LinearLayout root with an ImageView and
 * three TextViews for address, distance and title. Any caller gets the binding through bind,
 * either directly or after inflate builds the tree. The four children are required; the first one
 * not found in the order image, address, distance, title stops binding with a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemServiceDealerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMapContainer;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtTitle;

  private ItemServiceDealerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMapContainer, @NonNull TextView txtAddress,
      @NonNull TextView txtDistance, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgMapContainer = imgMapContainer;
    this.txtAddress = txtAddress;
    this.txtDistance = txtDistance;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceDealerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout parameters while
    // leaving it detached. With attachToParent true and a null parent, the addView call below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_service_dealer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceDealerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the next ID in id before searching, so a break always carries the ID of the
    // view that was not found. For example, if img_map_container and txt_address resolve but
    // txt_distance does not, the message names txt_distance.
    missingId: {
      id = R.id.img_map_container;
      ImageView imgMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgMapContainer == null) {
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

      // This line is reached only when all four lookups returned non-null. The cast then requires
      // the root to be a LinearLayout, or ClassCastException is thrown.
      return new ItemServiceDealerBinding((LinearLayout) rootView, imgMapContainer, txtAddress,
          txtDistance, txtTitle);
    }
    // The resource name, in package:type/entry form, is appended to a fixed prefix to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
