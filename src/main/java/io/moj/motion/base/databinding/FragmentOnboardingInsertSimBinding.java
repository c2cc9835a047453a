/*
 * Gives typed access to two image views, img_insert_sim and img_second_img, of the
 * fragment_onboarding_insert_sim layout under a LinearLayout root. The inflate overloads create
 * the tree and pass it to bind. bind finds both views or throws a NullPointerException naming the
 * first missing one.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentOnboardingInsertSimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgInsertSim;

  @NonNull
  public final ImageView imgSecondImg;

  private FragmentOnboardingInsertSimBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgInsertSim, @NonNull ImageView imgSecondImg) {
    this.rootView = rootView;
    this.imgInsertSim = imgInsertSim;
    this.imgSecondImg = imgSecondImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingInsertSimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingInsertSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_insert_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingInsertSimBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. If img_insert_sim is missing, the message names it and
    // img_second_img is never looked up.
    int id;
    missingId: {
      id = R.id.img_insert_sim;
      ImageView imgInsertSim = ViewBindings.findChildViewById(rootView, id);
      if (imgInsertSim == null) {
        break missingId;
      }

      id = R.id.img_second_img;
      ImageView imgSecondImg = ViewBindings.findChildViewById(rootView, id);
      if (imgSecondImg == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new FragmentOnboardingInsertSimBinding((LinearLayout) rootView, imgInsertSim,
          imgSecondImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
