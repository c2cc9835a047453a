/*
 * Holds typed references to the six required children of the fragment_sms_verification layout,
 * under its LinearLayout root. inflate turns the layout resource into views and hands the root to
 * bind. bind resolves each child by id in field order and builds the object only when all of them
 * are present. Nothing is looked up again afterwards, so the fields stay tied to the views of that
 * one inflation.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.PinTextInputLayout;

/**
 * A view binding representing the fragment_sms_verification.xml file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class FragmentSmsVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResend;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final PinTextInputLayout editPin;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtInstructions;

  @NonNull
  public final TextView txtUpdateNumber;

  /**
   * Stores the references unchanged; it runs only from bind, after all six lookups have succeeded.
   */
  private FragmentSmsVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnResend, @NonNull CoordinatorLayout coordinator,
      @NonNull PinTextInputLayout editPin, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView txtInstructions, @NonNull TextView txtUpdateNumber) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.coordinator = coordinator;
    this.editPin = editPin;
    this.refreshLayout = refreshLayout;
    this.txtInstructions = txtInstructions;
    this.txtUpdateNumber = txtUpdateNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result is detached and its root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so that bind always gets the layout's own root;
    // parent here only provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_sms_verification, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order, so when several children are missing the exception names the
    // earliest one. For example, with both coordinator and txt_update_number absent, the message
    // names coordinator and the later lookups never run.
    missingId: {
      id = R.id.btn_resend;
      Button btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.edit_pin;
      // The view found under edit_pin must be a PinTextInputLayout, because the assignment casts
      // it and throws ClassCastException otherwise.
      PinTextInputLayout editPin = ViewBindings.findChildViewById(rootView, id);
      if (editPin == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_instructions;
      TextView txtInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructions == null) {
        break missingId;
      }

      id = R.id.txt_update_number;
      TextView txtUpdateNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateNumber == null) {
        break missingId;
      }

      // Binding succeeds only if the root itself is a LinearLayout; otherwise this cast throws
      // even though every child was found.
      return new FragmentSmsVerificationBinding((LinearLayout) rootView, btnResend, coordinator,
          editPin, refreshLayout, txtInstructions, txtUpdateNumber);
    }
    // getResourceName turns the numeric id into its readable resource name, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
