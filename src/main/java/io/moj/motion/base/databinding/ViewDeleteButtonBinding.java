/*
 * Binds a layout whose single root FrameLayout is itself the delete button, so no child lookup is
 * needed.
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

public final class ViewDeleteButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout btnDelete;

  private ViewDeleteButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnDelete) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeleteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true, the non-null parent it requires
    // receives it below.
    View root = inflater.inflate(R.layout.view_delete_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeleteButtonBinding bind(@NonNull View rootView) {
    // An explicit guard, because the annotation alone does not stop a null argument at runtime; a
    // null root fails here with the message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the button, so a root that is not a FrameLayout throws ClassCastException here.
    FrameLayout btnDelete = (FrameLayout) rootView;

    return new ViewDeleteButtonBinding((FrameLayout) rootView, btnDelete);
  }
}
