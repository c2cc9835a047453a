/*
 * Wraps a layout consisting of a single FrameLayout close button. bind needs no child lookup: the
 * root itself is the button, so rootView and btnClose refer to one object. inflate passes the
 * inflated root straight to bind.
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

public final class ViewCloseButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same instance as rootView; changes made through either field affect the one view.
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

  /**
   * Inflates detached and attaches through addView only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static ViewCloseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Annotations do not stop a null at runtime; the explicit check fails fast with the message
   * "rootView".
   */
  @NonNull
  public static ViewCloseButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root itself, so this cast and the one below act on the same view. A
    // non-FrameLayout root throws ClassCastException.
    FrameLayout btnClose = (FrameLayout) rootView;

    return new ViewCloseButtonBinding((FrameLayout) rootView, btnClose);
  }
}
