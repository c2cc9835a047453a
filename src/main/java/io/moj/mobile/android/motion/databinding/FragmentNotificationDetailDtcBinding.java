/*
 * Gives typed access to the views of the fragment_notification_detail_dtc layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and pass its root to bind, which looks up
 * nine children by id in a fixed order. Three of them are included layouts, each wrapped in its
 * own binding as soon as it is found. Two are ViewDetailTitleTextBinding instances, for the code
 * and severity rows, and one is a ViewDetailDateTitleBinding for the title. The first id not found
 * ends the lookup with a NullPointerException that names it.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.databinding.ViewDetailDateTitleBinding;
import io.moj.motion.base.databinding.ViewDetailTitleTextBinding;

public final class FragmentNotificationDetailDtcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFindDealers;

  @NonNull
  public final Button btnGoToFaveDealer;

  /**
   * containerDtcCode and containerDtcSeverity share one binding type but are separate instances,
   * each bound to its own child; their inner views are reached through them.
   */
  @NonNull
  public final ViewDetailTitleTextBinding containerDtcCode;

  @NonNull
  public final ViewDetailTitleTextBinding containerDtcSeverity;

  @NonNull
  public final ViewDetailDateTitleBinding containerTitle;

  /**
   * Found among the root's descendants, not as the root itself, since the root is the
   * LinearLayout.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final TextView txtDtcBody;

  @NonNull
  public final TextView txtDtcInstructions;

  @NonNull
  public final TextView txtDtcTapViewMyCoverageInvitation;

  private FragmentNotificationDetailDtcBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFindDealers, @NonNull Button btnGoToFaveDealer,
      @NonNull ViewDetailTitleTextBinding containerDtcCode,
      @NonNull ViewDetailTitleTextBinding containerDtcSeverity,
      @NonNull ViewDetailDateTitleBinding containerTitle,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull TextView txtDtcBody,
      @NonNull TextView txtDtcInstructions, @NonNull TextView txtDtcTapViewMyCoverageInvitation) {
    this.rootView = rootView;
    this.btnFindDealers = btnFindDealers;
    this.btnGoToFaveDealer = btnGoToFaveDealer;
    this.containerDtcCode = containerDtcCode;
    this.containerDtcSeverity = containerDtcSeverity;
    this.containerTitle = containerTitle;
    this.layoutRefresh = layoutRefresh;
    this.txtDtcBody = txtDtcBody;
    this.txtDtcInstructions = txtDtcInstructions;
    this.txtDtcTapViewMyCoverageInvitation = txtDtcTapViewMyCoverageInvitation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationDetailDtcBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attach false, so the returned root carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationDetailDtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards with addView, so root stays the layout's own root.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_notification_detail_dtc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationDetailDtcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_find_dealers;
      Button btnFindDealers = ViewBindings.findChildViewById(rootView, id);
      if (btnFindDealers == null) {
        break missingId;
      }

      id = R.id.btn_go_to_fave_dealer;
      Button btnGoToFaveDealer = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToFaveDealer == null) {
        break missingId;
      }

      id = R.id.container_dtc_code;
      View containerDtcCode = ViewBindings.findChildViewById(rootView, id);
      if (containerDtcCode == null) {
        break missingId;
      }
      // Binds the included row as soon as it is found, before the remaining ids are checked.
      ViewDetailTitleTextBinding binding_containerDtcCode = ViewDetailTitleTextBinding.bind(containerDtcCode);

      id = R.id.container_dtc_severity;
      View containerDtcSeverity = ViewBindings.findChildViewById(rootView, id);
      if (containerDtcSeverity == null) {
        break missingId;
      }
      ViewDetailTitleTextBinding binding_containerDtcSeverity = ViewDetailTitleTextBinding.bind(containerDtcSeverity);

      id = R.id.container_title;
      View containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }
      ViewDetailDateTitleBinding binding_containerTitle = ViewDetailDateTitleBinding.bind(containerTitle);

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.txt_dtc_body;
      TextView txtDtcBody = ViewBindings.findChildViewById(rootView, id);
      if (txtDtcBody == null) {
        break missingId;
      }

      id = R.id.txt_dtc_instructions;
      TextView txtDtcInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtDtcInstructions == null) {
        break missingId;
      }

      id = R.id.txt_dtc_tap_view_my_coverage_invitation;
      TextView txtDtcTapViewMyCoverageInvitation = ViewBindings.findChildViewById(rootView, id);
      if (txtDtcTapViewMyCoverageInvitation == null) {
        break missingId;
      }

      // Casts the root to LinearLayout after all nine lookups have succeeded; a layout with
      // another root type throws ClassCastException here.
      return new FragmentNotificationDetailDtcBinding((LinearLayout) rootView, btnFindDealers,
          btnGoToFaveDealer, binding_containerDtcCode, binding_containerDtcSeverity,
          binding_containerTitle, layoutRefresh, txtDtcBody, txtDtcInstructions,
          txtDtcTapViewMyCoverageInvitation);
    }
    // For example, if txt_dtc_body is absent, id still holds R.id.txt_dtc_body when the block is
    // left, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
