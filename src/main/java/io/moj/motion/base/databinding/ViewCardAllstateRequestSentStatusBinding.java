/*
 * Wraps a ConstraintLayout status card with an action button, one image and four text views, two
 * of them for a provider lookup and its ETA. inflate creates the tree from its layout and then
 * calls bind, and bind may also be used on an existing tree. bind resolves the six children one by
 * one, keeping the id being tried in a local. On the first absent child it leaves the block and
 * throws with that id's resource name. Nothing is built unless every child is found.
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

public final class ViewCardAllstateRequestSentStatusBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; the other fields are descendants of this view, located by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView findProviderEtaTv;

  @NonNull
  public final TextView findProviderTv;

  @NonNull
  public final TextView findingProviderMsg;

  @NonNull
  public final AppCompatImageView statusFirstImage;

  @NonNull
  public final TextView txtTitle;

  private ViewCardAllstateRequestSentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull TextView findProviderEtaTv,
      @NonNull TextView findProviderTv, @NonNull TextView findingProviderMsg,
      @NonNull AppCompatImageView statusFirstImage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.findProviderEtaTv = findProviderEtaTv;
    this.findProviderTv = findProviderTv;
    this.findingProviderMsg = findingProviderMsg;
    this.statusFirstImage = statusFirstImage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: there is no parent for layout params and no attachment.
   */
  @NonNull
  public static ViewCardAllstateRequestSentStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is passed as false on purpose so the root is only added through the explicit addView
   * below. When attachToParent is true, a null parent ends in NullPointerException.
   */
  @NonNull
  public static ViewCardAllstateRequestSentStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_allstate_request_sent_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardAllstateRequestSentStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    // Order of lookups: btn_action, find_provider_eta_tv, find_provider_tv, finding_provider_msg,
    // status_first_image, txt_title. For example, if find_provider_eta_tv and txt_title are both
    // absent, the loop stops at the second lookup. The error then names only find_provider_eta_tv,
    // and txt_title is never checked.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.find_provider_eta_tv;
      // The local type comes from the generic return of findChildViewById; a view of another type
      // under this id throws ClassCastException at this assignment.
      TextView findProviderEtaTv = ViewBindings.findChildViewById(rootView, id);
      if (findProviderEtaTv == null) {
        break missingId;
      }

      id = R.id.find_provider_tv;
      TextView findProviderTv = ViewBindings.findChildViewById(rootView, id);
      if (findProviderTv == null) {
        break missingId;
      }

      id = R.id.finding_provider_msg;
      TextView findingProviderMsg = ViewBindings.findChildViewById(rootView, id);
      if (findingProviderMsg == null) {
        break missingId;
      }

      id = R.id.status_first_image;
      AppCompatImageView statusFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (statusFirstImage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All six fields are non-null here, because each null result left the block before this
      // point.
      return new ViewCardAllstateRequestSentStatusBinding((ConstraintLayout) rootView, btnAction,
          findProviderEtaTv, findProviderTv, findingProviderMsg, statusFirstImage, txtTitle);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
