/*
 * Wraps a single FrameLayout close button that is also the layout's root. bind skips child lookups
 * and stores that one view twice, as rootView and as btnClose. inflate creates the layout and then
 * delegates to bind.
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

public final class ViewCloseButtonBrandedClearBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Aliases rootView: both fields point to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout btnClose;

  private ViewCloseButtonBrandedClearBinding(@NonNull FrameLayout rootView,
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
  public static ViewCloseButtonBrandedClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root joins it through addView when
   * attachToParent is true. A null parent on that path throws.
   */
  @NonNull
  public static ViewCloseButtonBrandedClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_close_button_branded_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloseButtonBrandedClearBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the close button; the cast fails with ClassCastException if the layout
    // root is not a FrameLayout.
    FrameLayout btnClose = (FrameLayout) rootView;

    return new ViewCloseButtonBrandedClearBinding((FrameLayout) rootView, btnClose);
  }
}
