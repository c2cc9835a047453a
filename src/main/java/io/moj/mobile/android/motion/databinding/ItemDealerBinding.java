/*
 * Binds a dealer list row, rooted at a ConstraintLayout, to five typed child views. inflate builds
 * the tree and defers to bind. bind looks up each id below the root in field order and either
 * returns an instance with all five or throws a NullPointerException naming the first id not
 * found. The instance only holds references and reads or writes no view state itself.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

/**
 * A view binding class for the layout file {@code item_dealer.xml}.
 */
public final class ItemDealerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final TextView distanceTextView;

  /**
   * Held as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView isFavoriteImageView;

  @NonNull
  public final TextView nameTv;

  private ItemDealerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressTv,
      @NonNull TextView distanceTextView, @NonNull View divider,
      @NonNull ImageView isFavoriteImageView, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.distanceTextView = distanceTextView;
    this.divider = divider;
    this.isFavoriteImageView = isFavoriteImageView;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The view is added to parent below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dealer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.address_tv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      // Each typed lookup throws ClassCastException, not the missing-view exception, if the id
      // belongs to a view of another type.
      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.isFavoriteImageView;
      ImageView isFavoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (isFavoriteImageView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // This class and the dealer search binding both use address_tv, divider and name_tv. bind
      // only searches below this root, so the shared ids don't clash.
      return new ItemDealerBinding((ConstraintLayout) rootView, addressTv, distanceTextView,
          divider, isFavoriteImageView, nameTv);
    }
    // Reached only by a break, so id names the first null lookup; for example, address_tv when
    // every view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
