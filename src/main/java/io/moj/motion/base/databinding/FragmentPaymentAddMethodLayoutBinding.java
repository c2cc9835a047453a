/*
 * Binds a LinearLayout-rooted layout with a card icon, a RelativeLayout container and a
 * card-number text view. inflate builds the tree and hands its root to bind. bind resolves the
 * three children by id and constructs the binding only after every lookup succeeds; otherwise it
 * throws, naming the first missing id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentPaymentAddMethodLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final RelativeLayout debitOrCreditCardLayout;

  @NonNull
  public final TextView txtCardNumber;

  /**
   * Private, so the only way to get an instance is through bind, after all three children are
   * known to exist.
   */
  private FragmentPaymentAddMethodLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cardIcon,
      @NonNull RelativeLayout debitOrCreditCardLayout, @NonNull TextView txtCardNumber) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.debitOrCreditCardLayout = debitOrCreditCardLayout;
    this.txtCardNumber = txtCardNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentAddMethodLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentAddMethodLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params because attach is false, so the inflated LinearLayout
    // itself comes back and can be passed to bind.
    View root = inflater.inflate(R.layout.fragment_payment_add_method_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If debit_or_credit_card_layout is absent, card_icon has already been found, id still holds the
   * second id at the break, and the message names it.
   */
  @NonNull
  public static FragmentPaymentAddMethodLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.card_icon;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.debit_or_credit_card_layout;
      RelativeLayout debitOrCreditCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (debitOrCreditCardLayout == null) {
        break missingId;
      }

      id = R.id.txt_card_number;
      TextView txtCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCardNumber == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; another root type fails with
      // ClassCastException.
      return new FragmentPaymentAddMethodLayoutBinding((LinearLayout) rootView, cardIcon,
          debitOrCreditCardLayout, txtCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
