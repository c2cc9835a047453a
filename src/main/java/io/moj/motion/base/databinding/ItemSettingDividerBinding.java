/*
 * Wraps the single-view item_setting_divider layout. The binding only exposes the root as a plain
 * View and has no named children.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class ItemSettingDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSettingDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching the root. When attachToParent is true,
    // the addView below does the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. The root is kept as a
    // plain View, so any view type is accepted and no cast is needed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The constructor only stores the root. No other state is created.
    return new ItemSettingDividerBinding(rootView);
  }
}
