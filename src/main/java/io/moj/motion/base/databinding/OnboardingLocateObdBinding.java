/*
 * Wraps the onboarding_locate_obd layout, whose FrameLayout root is the only view kept. inflate
 * creates the view and hands it to bind, which checks for null and casts the root; no child views
 * are looked up.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class OnboardingLocateObdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private OnboardingLocateObdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingLocateObdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingLocateObdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent lending only layout params; attachToParent alone decides
    // whether it is added.
    View root = inflater.inflate(R.layout.onboarding_locate_obd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingLocateObdBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so this check is what rejects null; a cast of null would pass
    // silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new OnboardingLocateObdBinding((FrameLayout) rootView);
  }
}
