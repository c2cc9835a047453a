/*
 * Binds a layout whose root is a single AppCompatImageView used as the close control. The root is
 * exposed both through getRoot and as imgClose.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class ViewDialogCloseBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * Refers to the same view as rootView, because bind passes the root for both parameters.
   */
  @NonNull
  public final AppCompatImageView imgClose;

  private ViewDialogCloseBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView imgClose) {
    this.rootView = rootView;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the image view is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the branch below handles it.
    View root = inflater.inflate(R.layout.view_dialog_close, parent, false);
    // When true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogCloseBinding bind(@NonNull View rootView) {
    // Checked at runtime because the annotation does not enforce non-null; a null root gets the
    // message "rootView" instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not an AppCompatImageView.
    AppCompatImageView imgClose = (AppCompatImageView) rootView;

    return new ViewDialogCloseBinding((AppCompatImageView) rootView, imgClose);
  }
}
