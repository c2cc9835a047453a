/*
 * Wraps the CVC help layout: a ScrollView root that holds an image and a description text. inflate
 * and bind both end in the private constructor, which is reached only after both children are
 * found by id, so the two public fields are never null on a returned binding.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentPaymentCvcHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgCreditCard;

  @NonNull
  public final TextView tvCvcDescription;

  private FragmentPaymentCvcHelpBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imgCreditCard, @NonNull TextView tvCvcDescription) {
    this.rootView = rootView;
    this.imgCreditCard = imgCreditCard;
    this.tvCvcDescription = tvCvcDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCvcHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCvcHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ScrollView root itself rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.fragment_payment_cvc_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCvcHelpBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_credit_card;
      ImageView imgCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCreditCard == null) {
        break missingId;
      }

      id = R.id.tv_cvc_description;
      TextView tvCvcDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCvcDescription == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView; a different root type throws
      // ClassCastException.
      return new FragmentPaymentCvcHelpBinding((ScrollView) rootView, imgCreditCard,
          tvCvcDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
