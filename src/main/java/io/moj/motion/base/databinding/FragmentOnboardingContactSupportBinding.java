/*
 * Gives typed access to two required text views, imei and txt_contact_cs, in the
 * fragment_onboarding_contact_support layout under a LinearLayout root. The inflate overloads
 * build the tree and pass it to bind. bind checks both views and throws a NullPointerException
 * naming whichever is missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentOnboardingContactSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imei;

  @NonNull
  public final TextView txtContactCs;

  private FragmentOnboardingContactSupportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imei, @NonNull TextView txtContactCs) {
    this.rootView = rootView;
    this.imei = imei;
    this.txtContactCs = txtContactCs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingContactSupportBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingContactSupportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflated root is returned. With attachToParent true it
    // is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_contact_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingContactSupportBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup. If imei is missing, id stays R.id.imei and the message
    // names that view.
    int id;
    missingId: {
      id = R.id.imei;
      TextView imei = ViewBindings.findChildViewById(rootView, id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.txt_contact_cs;
      TextView txtContactCs = ViewBindings.findChildViewById(rootView, id);
      if (txtContactCs == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new FragmentOnboardingContactSupportBinding((LinearLayout) rootView, imei,
          txtContactCs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
