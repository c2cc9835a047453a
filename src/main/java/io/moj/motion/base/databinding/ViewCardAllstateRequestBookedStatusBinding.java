/*
 * Wraps a ConstraintLayout status card, exposing its action button, one image and three text views
 * as final fields. inflate builds the tree from the card layout and passes its root to bind; bind
 * can also be called on a tree inflated elsewhere. bind checks the five children in a fixed order
 * and stops at the first one absent, reporting its resource name in a NullPointerException. A
 * returned binding therefore always has every field set.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewCardAllstateRequestBookedStatusBinding implements ViewBinding {
  /**
   * Private so callers go through getRoot, which returns it typed as ConstraintLayout for
   * constraint-specific calls.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView findProviderTv;

  @NonNull
  public final AppCompatImageView statusFirstImage;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView waitingForUpdates;

  private ViewCardAllstateRequestBookedStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull TextView findProviderTv,
      @NonNull AppCompatImageView statusFirstImage, @NonNull TextView txtTitle,
      @NonNull TextView waitingForUpdates) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.findProviderTv = findProviderTv;
    this.statusFirstImage = statusFirstImage;
    this.txtTitle = txtTitle;
    this.waitingForUpdates = waitingForUpdates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attach false; the returned root is detached and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static ViewCardAllstateRequestBookedStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; attaching is done afterwards through addView, only when
   * attachToParent is true. That path needs a non-null parent or parent.addView throws.
   */
  @NonNull
  public static ViewCardAllstateRequestBookedStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_allstate_request_booked_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardAllstateRequestBookedStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    // Checked in the order btn_action, find_provider_tv, status_first_image, txt_title,
    // waiting_for_updates. For example, if only waiting_for_updates is absent, the first four
    // lookups succeed, id is left at R.id.waiting_for_updates, and the exception names that id.
    missingId: {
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

      id = R.id.status_first_image;
      // findChildViewById is generic, so the assignment casts the found view; a view with this id
      // but another type throws ClassCastException rather than being reported missing.
      AppCompatImageView statusFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (statusFirstImage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waiting_for_updates;
      TextView waitingForUpdates = ViewBindings.findChildViewById(rootView, id);
      if (waitingForUpdates == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The root must really be a
      // ConstraintLayout or the cast throws.
      return new ViewCardAllstateRequestBookedStatusBinding((ConstraintLayout) rootView, btnAction,
          findProviderTv, statusFirstImage, txtTitle, waitingForUpdates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
