/*
 * Binds the payment_card_item_layout layout, a LinearLayout root holding a card icon, a progress
 * spinner and three TextViews for adding a payment, the card number and a loading message. inflate
 * creates the view detached and delegates to bind. bind finds the five children by id in a fixed
 * order, and the first one absent ends binding with an exception naming it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class PaymentCardItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCardIcon;

  /**
   * A ProgressBar, so the layout view with this id must be a ProgressBar or a subclass.
   */
  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView txtAddPayment;

  @NonNull
  public final TextView txtCardNumber;

  @NonNull
  public final TextView txtLoading;

  private PaymentCardItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCardIcon, @NonNull ProgressBar spinner, @NonNull TextView txtAddPayment,
      @NonNull TextView txtCardNumber, @NonNull TextView txtLoading) {
    this.rootView = rootView;
    this.imgCardIcon = imgCardIcon;
    this.spinner = spinner;
    this.txtAddPayment = txtAddPayment;
    this.txtCardNumber = txtCardNumber;
    this.txtLoading = txtLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params at inflation; the view is added to it afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // Order is img_card_icon, spinner, txt_add_payment, txt_card_number, txt_loading; with
      // spinner and txt_loading both missing, the error names spinner.
      id = R.id.img_card_icon;
      ImageView imgCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCardIcon == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.txt_add_payment;
      TextView txtAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtAddPayment == null) {
        break missingId;
      }

      id = R.id.txt_card_number;
      TextView txtCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCardNumber == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after every child is found.
      return new PaymentCardItemLayoutBinding((LinearLayout) rootView, imgCardIcon, spinner,
          txtAddPayment, txtCardNumber, txtLoading);
    }
    // Turns the failing id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
