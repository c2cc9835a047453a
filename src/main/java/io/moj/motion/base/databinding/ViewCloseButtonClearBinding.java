/*
 * Wraps a layout whose root FrameLayout is itself the close button. bind therefore checks only for
 * null and casts. It stores the single view under both rootView and btnClose, and both inflate
 * overloads end there.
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

public final class ViewCloseButtonClearBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the very view that getRoot returns.
   */
  @NonNull
  public final FrameLayout btnClose;

  private ViewCloseButtonClearBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloseButtonClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated without attachment and added through addView only when requested.
   * Requesting it with a null parent throws NullPointerException.
   */
  @NonNull
  public static ViewCloseButtonClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_close_button_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * An explicit null check gives a NullPointerException named "rootView" instead of relying on the
   * annotation, which is not enforced at runtime.
   */
  @NonNull
  public static ViewCloseButtonClearBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id: the root is the button. A root of another type makes this cast throw.
    FrameLayout btnClose = (FrameLayout) rootView;

    return new ViewCloseButtonClearBinding((FrameLayout) rootView, btnClose);
  }
}
