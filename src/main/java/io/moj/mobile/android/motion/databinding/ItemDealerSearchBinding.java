/*
 * Binds a dealer search row, a ConstraintLayout holding four child views, to typed fields. inflate
 * creates the tree and hands it to bind. bind finds address_tv, divider, is_favorite_iv and
 * name_tv in that order under the root. It builds the instance only when all four exist; otherwise
 * it throws, naming the first missing id.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

/**
 * A view binding class for the layout file {@code item_dealer_search.xml}.
 */
public final class ItemDealerSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTv;

  /**
   * Typed as View, so bind accepts a view of any type with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView isFavoriteIv;

  @NonNull
  public final TextView nameTv;

  private ItemDealerSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressTv,
      @NonNull View divider, @NonNull AppCompatImageView isFavoriteIv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.divider = divider;
    this.isFavoriteIv = isFavoriteIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent's layout params.
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_dealer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealerSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.address_tv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.is_favorite_iv;
      // If this id is found on a view that is not an AppCompatImageView, the assignment fails with
      // ClassCastException, not with the missing-view exception.
      AppCompatImageView isFavoriteIv = ViewBindings.findChildViewById(rootView, id);
      if (isFavoriteIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ItemDealerSearchBinding((ConstraintLayout) rootView, addressTv, divider,
          isFavoriteIv, nameTv);
    }
    // With divider and name_tv both absent, id still holds divider, since that check runs first
    // and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
