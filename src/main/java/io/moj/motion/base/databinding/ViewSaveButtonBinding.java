/*
 * Binds a save button layout whose root FrameLayout is itself the button, so btnSave and the root
 * are the same object. bind does no child lookup; it rejects null and casts the root, so a root
 * that is not a FrameLayout fails with ClassCastException.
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

public final class ViewSaveButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnSave;

  private ViewSaveButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnSave) {
    this.rootView = rootView;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSaveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSaveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only provides layout parameters unless attachToParent adds it
    // below.
    View root = inflater.inflate(R.layout.view_save_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSaveButtonBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding with null fields from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root view itself; there is no child to find.
    FrameLayout btnSave = (FrameLayout) rootView;

    return new ViewSaveButtonBinding((FrameLayout) rootView, btnSave);
  }
}
