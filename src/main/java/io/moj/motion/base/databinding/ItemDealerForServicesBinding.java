/*
 * Binds item_dealer_for_services: a LinearLayout root holding one ImageView and two TextViews.
 * Both inflate paths end in bind, which resolves img_map_container, txt_address and txt_title in
 * that order. bind stops at the first one absent and throws with its resource name; otherwise it
 * wraps the root and all three views in one binding.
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

public final class ItemDealerForServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView found by the img_map_container ID; bind fails if the layout lacks it.
   */
  @NonNull
  public final ImageView imgMapContainer;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtTitle;

  private ItemDealerForServicesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMapContainer, @NonNull TextView txtAddress, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgMapContainer = imgMapContainer;
    this.txtAddress = txtAddress;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealerForServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealerForServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dealer_for_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealerForServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_map_container;
      ImageView imgMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgMapContainer == null) {
        break missingId;
      }

      id = R.id.txt_address;
      // Checked only once img_map_container was found. For a layout missing txt_address alone, the
      // message names txt_address.
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemDealerForServicesBinding((LinearLayout) rootView, imgMapContainer, txtAddress,
          txtTitle);
    }
    // getResourceName resolves the failing ID from rootView's resources, and concat appends the
    // result to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
