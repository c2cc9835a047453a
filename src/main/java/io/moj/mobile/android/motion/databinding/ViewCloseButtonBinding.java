/*
 * Binds the view_close_button layout, whose root view is itself the close button. inflate creates
 * the layout, optionally adds it to a parent, and passes its root to bind. bind casts that root to
 * FrameLayout and uses the same view for both getRoot and btnClose.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.mobile.android.motion.R;

/**
 * {@link ViewBinding} for the view_close_button layout, whose root is the close button.
 */
public final class ViewCloseButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView; the binding performs no child lookups.
   */
  @NonNull
  public final FrameLayout btnClose;

  private ViewCloseButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the root, not the parent, comes back. Attaching
    // happens only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.view_close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloseButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout btnClose = (FrameLayout) rootView;

    return new ViewCloseButtonBinding((FrameLayout) rootView, btnClose);
  }
}
