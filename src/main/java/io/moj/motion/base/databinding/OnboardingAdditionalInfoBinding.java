/*
 * Wraps the onboarding_additional_info layout, whose LinearLayout root is the only view kept.
 * inflate builds the view and passes it to bind, which checks for null and casts the root; no
 * child views are looked up.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class OnboardingAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OnboardingAdditionalInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingAdditionalInfoBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is what stops a null argument, since casting null
    // would succeed and store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a LinearLayout root; any other type throws ClassCastException.
    return new OnboardingAdditionalInfoBinding((LinearLayout) rootView);
  }
}
