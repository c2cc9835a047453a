/*
 * Binds the item_service_description layout: a LinearLayout root holding five star images, a
 * Google Maps MapView, and four TextViews for address, distance, title and vote amount. Inflation
 * and binding follow one path: inflate builds the tree, optionally attaches it, and calls bind.
 * bind resolves all ten children in a fixed order. A binding is produced only when every child
 * exists; otherwise a NullPointerException names the first ID that failed.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import io.moj.motion.base.R;

public final class ItemServiceDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgStar1;

  @NonNull
  public final AppCompatImageView imgStar2;

  @NonNull
  public final AppCompatImageView imgStar3;

  @NonNull
  public final AppCompatImageView imgStar4;

  @NonNull
  public final AppCompatImageView imgStar5;

  /**
   * A MapView draws its map only after its owner forwards lifecycle calls such as onCreate and
   * onResume to it. This binding stores the view and makes none of those calls.
   */
  @NonNull
  public final MapView mapContainerServiceLocationList;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVoteAmount;

  private ItemServiceDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgStar1, @NonNull AppCompatImageView imgStar2,
      @NonNull AppCompatImageView imgStar3, @NonNull AppCompatImageView imgStar4,
      @NonNull AppCompatImageView imgStar5, @NonNull MapView mapContainerServiceLocationList,
      @NonNull TextView txtAddress, @NonNull TextView txtDistance, @NonNull TextView txtTitle,
      @NonNull TextView txtVoteAmount) {
    this.rootView = rootView;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.mapContainerServiceLocationList = mapContainerServiceLocationList;
    this.txtAddress = txtAddress;
    this.txtDistance = txtDistance;
    this.txtTitle = txtTitle;
    this.txtVoteAmount = txtVoteAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only contributes layout parameters. When attachToParent
    // is true, the explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_service_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The stars are looked up first, from img_star1 to img_star5, then the map, then the four text
    // views. If, say, img_star3 is absent, id still holds img_star3 when the break happens, so the
    // message names it and none of the later views are searched.
    missingId: {
      id = R.id.img_star1;
      AppCompatImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star2;
      AppCompatImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star3;
      AppCompatImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.img_star4;
      AppCompatImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.img_star5;
      AppCompatImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      // The map is found by ID like any other child. Whether it has been initialised has no effect
      // on this lookup.
      id = R.id.map_container_service_location_list;
      MapView mapContainerServiceLocationList = ViewBindings.findChildViewById(rootView, id);
      if (mapContainerServiceLocationList == null) {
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

      id = R.id.txt_vote_amount;
      TextView txtVoteAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtVoteAmount == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The stars, map and text views
      // are passed in the same order in which they were resolved.
      return new ItemServiceDescriptionBinding((LinearLayout) rootView, imgStar1, imgStar2,
          imgStar3, imgStar4, imgStar5, mapContainerServiceLocationList, txtAddress, txtDistance,
          txtTitle, txtVoteAmount);
    }
    // Only one missing view is reported per failure, even when several are absent, because the
    // block exits on the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
