/*
 * Holds typed references to the views of the confirm-service fragment layout, so callers don't
 * make repeated findViewById calls. Both inflate overloads end in bind. It looks up each required
 * child by resource ID, wraps the four included rows in ConfirmServiceRowItemBinding, and builds
 * the instance through the private constructor. getRoot returns the CoordinatorLayout root. If a
 * required child is absent, bind throws a NullPointerException naming the first one missing in
 * lookup order, so it never returns a partly filled binding.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentConfirmServiceBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to CoordinatorLayout, so a layout with
   * a different root type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView benefitsDescriptionText;

  @NonNull
  public final RelativeLayout bottomNext;

  /**
   * Each of the four row fields wraps an included layout. The views inside a row are reached
   * through its nested binding, not directly from this class.
   */
  @NonNull
  public final ConfirmServiceRowItemBinding confirmServiceBenefitsRow;

  @NonNull
  public final ConfirmServiceRowItemBinding confirmServiceCarRow;

  @NonNull
  public final ConfirmServiceRowItemBinding confirmServiceCostRow;

  @NonNull
  public final ConfirmServiceRowItemBinding confirmServiceRequestedRow;

  @NonNull
  public final TextView next;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentConfirmServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView benefitsDescriptionText, @NonNull RelativeLayout bottomNext,
      @NonNull ConfirmServiceRowItemBinding confirmServiceBenefitsRow,
      @NonNull ConfirmServiceRowItemBinding confirmServiceCarRow,
      @NonNull ConfirmServiceRowItemBinding confirmServiceCostRow,
      @NonNull ConfirmServiceRowItemBinding confirmServiceRequestedRow, @NonNull TextView next) {
    this.rootView = rootView;
    this.benefitsDescriptionText = benefitsDescriptionText;
    this.bottomNext = bottomNext;
    this.confirmServiceBenefitsRow = confirmServiceBenefitsRow;
    this.confirmServiceCarRow = confirmServiceCarRow;
    this.confirmServiceCostRow = confirmServiceCostRow;
    this.confirmServiceRequestedRow = confirmServiceRequestedRow;
    this.next = next;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the parent
    // without attaching it. Attaching happens below, and only when asked. With attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_confirm_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmServiceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.benefits_description_text;
      TextView benefitsDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (benefitsDescriptionText == null) {
        break missingId;
      }

      id = R.id.bottom_next;
      RelativeLayout bottomNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomNext == null) {
        break missingId;
      }

      id = R.id.confirm_service_benefits_row;
      // Included rows are found as plain views and null-checked first, so the nested binding's
      // bind never receives null.
      View confirmServiceBenefitsRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmServiceBenefitsRow == null) {
        break missingId;
      }
      ConfirmServiceRowItemBinding binding_confirmServiceBenefitsRow = ConfirmServiceRowItemBinding.bind(confirmServiceBenefitsRow);

      id = R.id.confirm_service_car_row;
      View confirmServiceCarRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmServiceCarRow == null) {
        break missingId;
      }
      ConfirmServiceRowItemBinding binding_confirmServiceCarRow = ConfirmServiceRowItemBinding.bind(confirmServiceCarRow);

      id = R.id.confirm_service_cost_row;
      View confirmServiceCostRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmServiceCostRow == null) {
        break missingId;
      }
      ConfirmServiceRowItemBinding binding_confirmServiceCostRow = ConfirmServiceRowItemBinding.bind(confirmServiceCostRow);

      id = R.id.confirm_service_requested_row;
      View confirmServiceRequestedRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmServiceRequestedRow == null) {
        break missingId;
      }
      ConfirmServiceRowItemBinding binding_confirmServiceRequestedRow = ConfirmServiceRowItemBinding.bind(confirmServiceRequestedRow);

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The cast is the only check on the root's type, and it runs only after all seven children
      // are found.
      return new FragmentConfirmServiceBinding((CoordinatorLayout) rootView,
          benefitsDescriptionText, bottomNext, binding_confirmServiceBenefitsRow,
          binding_confirmServiceCarRow, binding_confirmServiceCostRow,
          binding_confirmServiceRequestedRow, next);
    }
    // Reached only by a break. id still holds the last ID assigned, which is the one whose lookup
    // failed. For example, if bottom_next is missing, the message names bottom_next even when
    // later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
