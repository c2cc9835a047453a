/*
 * Gives typed, final references to the views of the service-schedule details layout, so callers
 * need no lookups of their own. Both inflate overloads load the layout and pass its root to bind.
 * bind finds each of the twelve required children by id and builds an instance only when all of
 * them are present. A caller that already holds an inflated view can call bind directly. getRoot
 * returns the ConstraintLayout root.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentServiceScheduleDetailsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addServiceReceiptText;

  @NonNull
  public final Button btnFindDealers;

  @NonNull
  public final Button btnGoToFaveDealer;

  @NonNull
  public final CheckBox completedCheckbox;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final LinearLayout containerAddServiceReceipt;

  @NonNull
  public final LinearLayout containerCompleted;

  @NonNull
  public final LinearLayout containerViewServiceReceipt;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView serviceCondition;

  @NonNull
  public final RecyclerView servicesList;

  @NonNull
  public final TextView viewServiceReceiptText;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private FragmentServiceScheduleDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addServiceReceiptText, @NonNull Button btnFindDealers,
      @NonNull Button btnGoToFaveDealer, @NonNull CheckBox completedCheckbox,
      @NonNull TextView completedText, @NonNull LinearLayout containerAddServiceReceipt,
      @NonNull LinearLayout containerCompleted, @NonNull LinearLayout containerViewServiceReceipt,
      @NonNull View divider, @NonNull TextView serviceCondition,
      @NonNull RecyclerView servicesList, @NonNull TextView viewServiceReceiptText) {
    this.rootView = rootView;
    this.addServiceReceiptText = addServiceReceiptText;
    this.btnFindDealers = btnFindDealers;
    this.btnGoToFaveDealer = btnGoToFaveDealer;
    this.completedCheckbox = completedCheckbox;
    this.completedText = completedText;
    this.containerAddServiceReceipt = containerAddServiceReceipt;
    this.containerCompleted = containerCompleted;
    this.containerViewServiceReceipt = containerViewServiceReceipt;
    this.divider = divider;
    this.serviceCondition = serviceCondition;
    this.servicesList = servicesList;
    this.viewServiceReceiptText = viewServiceReceiptText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. Without a parent, LayoutInflater cannot build layout
    // params, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while false keeps
    // the root detached. Attaching by hand below means bind always receives the layout root;
    // inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_service_schedule_details, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceScheduleDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id, looks the view up and breaks out on null. Checks run in field order, so
    // when several views are absent only the first one is reported.
    missingId: {
      id = R.id.add_service_receipt_text;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      TextView addServiceReceiptText = ViewBindings.findChildViewById(rootView, id);
      if (addServiceReceiptText == null) {
        break missingId;
      }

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

      id = R.id.completed_checkbox;
      CheckBox completedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (completedCheckbox == null) {
        break missingId;
      }

      id = R.id.completed_text;
      TextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.container_add_service_receipt;
      LinearLayout containerAddServiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (containerAddServiceReceipt == null) {
        break missingId;
      }

      id = R.id.container_completed;
      LinearLayout containerCompleted = ViewBindings.findChildViewById(rootView, id);
      if (containerCompleted == null) {
        break missingId;
      }

      id = R.id.container_view_service_receipt;
      LinearLayout containerViewServiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (containerViewServiceReceipt == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.service_condition;
      TextView serviceCondition = ViewBindings.findChildViewById(rootView, id);
      if (serviceCondition == null) {
        break missingId;
      }

      id = R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      id = R.id.view_service_receipt_text;
      TextView viewServiceReceiptText = ViewBindings.findChildViewById(rootView, id);
      if (viewServiceReceiptText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, for example a view inflated from another layout.
      return new FragmentServiceScheduleDetailsBinding((ConstraintLayout) rootView,
          addServiceReceiptText, btnFindDealers, btnGoToFaveDealer, completedCheckbox, completedText,
          containerAddServiceReceipt, containerCompleted, containerViewServiceReceipt, divider,
          serviceCondition, servicesList, viewServiceReceiptText);
    }
    // Example: if btn_find_dealers is absent, the block breaks after the second lookup with id
    // equal to R.id.btn_find_dealers. getResourceName then returns a name ending in
    // id/btn_find_dealers, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
