/*
 * Holds the twelve child views of the request status card, whose root is a ConstraintLayout.
 * Either inflate overload inflates the card layout and passes its root to bind. bind looks up each
 * child by id in alphabetical field order and throws at the first missing one, naming its
 * resource. A binding is returned only when all twelve children exist and the root casts to
 * ConstraintLayout.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.widget.LineView;

/** A {@link ViewBinding} for the request status card view. */
public final class ViewCardAllstateRequestStatusBinding implements ViewBinding {
  /**
   * The field is typed as ConstraintLayout because bind casts its argument to that type, so
   * getRoot can return it without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView findProviderTv;

  @NonNull
  public final LineView line;

  @NonNull
  public final LineView line2;

  @NonNull
  public final TextView providerEnRouteTv;

  @NonNull
  public final Space space;

  @NonNull
  public final Space space2;

  @NonNull
  public final ImageView statusFirstImage;

  @NonNull
  public final AppCompatImageView statusSecondImage;

  @NonNull
  public final AppCompatImageView statusThirdImage;

  @NonNull
  public final TextView towingTv;

  @NonNull
  public final TextView txtTitle;

  private ViewCardAllstateRequestStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull TextView findProviderTv, @NonNull LineView line,
      @NonNull LineView line2, @NonNull TextView providerEnRouteTv, @NonNull Space space,
      @NonNull Space space2, @NonNull ImageView statusFirstImage,
      @NonNull AppCompatImageView statusSecondImage, @NonNull AppCompatImageView statusThirdImage,
      @NonNull TextView towingTv, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.findProviderTv = findProviderTv;
    this.line = line;
    this.line2 = line2;
    this.providerEnRouteTv = providerEnRouteTv;
    this.space = space;
    this.space2 = space2;
    this.statusFirstImage = statusFirstImage;
    this.statusSecondImage = statusSecondImage;
    this.statusThirdImage = statusThirdImage;
    this.towingTv = towingTv;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardAllstateRequestStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the card's root gets no layout params from a container
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardAllstateRequestStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done separately below so that the returned view is the card root rather than the parent.
    View root = inflater.inflate(R.layout.view_card_allstate_request_status, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardAllstateRequestStatusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Each of the twelve lookups sets id before searching, so a break carries the id of the
      // first view not found. For example, a card that has the first three views but lacks line2
      // throws naming line2, and no later view is searched.
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.find_provider_tv;
      TextView findProviderTv = ViewBindings.findChildViewById(rootView, id);
      if (findProviderTv == null) {
        break missingId;
      }

      id = R.id.line;
      LineView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      LineView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.provider_en_route_tv;
      TextView providerEnRouteTv = ViewBindings.findChildViewById(rootView, id);
      if (providerEnRouteTv == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.status_first_image;
      ImageView statusFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (statusFirstImage == null) {
        break missingId;
      }

      id = R.id.status_second_image;
      AppCompatImageView statusSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (statusSecondImage == null) {
        break missingId;
      }

      id = R.id.status_third_image;
      AppCompatImageView statusThirdImage = ViewBindings.findChildViewById(rootView, id);
      if (statusThirdImage == null) {
        break missingId;
      }

      id = R.id.towing_tv;
      TextView towingTv = ViewBindings.findChildViewById(rootView, id);
      if (towingTv == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the card root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all twelve children were found.
      return new ViewCardAllstateRequestStatusBinding((ConstraintLayout) rootView, btnAction,
          findProviderTv, line, line2, providerEnRouteTv, space, space2, statusFirstImage,
          statusSecondImage, statusThirdImage, towingTv, txtTitle);
    }
    // This is reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
